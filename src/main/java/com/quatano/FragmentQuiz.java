/*
 * Runs one round of a four-choice quiz inside a support-library Fragment, from a starting
 * countdown through scoring to a results Bundle passed to the host activity. onCreate reads the
 * requested question count, onCreateView binds the views, and onResume loads the sounds, shuffles
 * the bank once and starts the starting countdown unless it has been marked finished. resetGame
 * clears the tallies and calls nextQuestion, which fills the buttons in random order and records
 * when the question appeared. An answer tap in onClick scores it against the text of the right
 * answer, colours every button, flips the question panel and posts delayed feedback and timeout
 * runnables. A tap on the panel cancels both runnables and advances, and once the questions or
 * survival lives run out, showResults sends the tallies to the activity.
 */
package com.quatano;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ButtonSelectedListener;
import unnamed.FeedbackRunnable;
import unnamed.QuestionTimeoutRunnable;
import unnamed.StartCountdownTimer;

/**
 * Handles its own clicks and fade-animation callbacks, so one instance serves as listener for the
 * four answer buttons, the question panel and the result-icon fades. Helper objects built with
 * this instance (the countdown and the two runnables) reach its private state through the static
 * accessors near the end.
 */
public class FragmentQuiz extends Fragment implements View.OnClickListener, Animation.AnimationListener {

    // Layout variables
    ImageView correctIcon;
    ImageView wrongIcon;
    /**
     * Made visible by onAnimationEnd when a fade finishes while flipPending is still set, and
     * hidden again when the panel is tapped.
     */
    public ImageView fastForwardIcon;
    ImageView heartIcon1;
    ImageView heartIcon2;
    ImageView heartIcon3;
    /**
     * Public, as are countdownText and loaderLayout, so classes that hold the fragment can update
     * them directly.
     */
    public TextView questionText;
    TextView scoreText;
    TextView questionNumberText;
    public TextView countdownText;
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    /**
     * Shown by onResume while the starting countdown runs and hidden by resetGame when play
     * begins.
     */
    public RelativeLayout loaderLayout;
    RelativeLayout heartContainer;
    RelativeLayout questionTextLayout;
    /**
     * The whole question area; it stays invisible until resetGame, and it becomes clickable as a
     * tap-to-continue target only after an answer.
     */
    LinearLayout questionLayout;
    
    // Constants
    private final int zeroIndex = 0;
    private final int oneIndex = 1;
    private final int twoIndex = 2;
    private final int threeIndex = 3;
    private final int fourIndex = 4;
    private final int fiveIndex = 5;
    /**
     * Full score for a correct answer given in under five seconds, before the streak multiplier.
     */
    private final int maxPointsPerQuestion = 100;
    /**
     * Cap for correctStreak; it also bounds the correctImageIds index, whose 11 entries cover 0 to
     * 10.
     */
    private final int maxStreakBonus = 10;
    /**
     * Survival ends once livesLeft drops below this value, so the player can lose a life at zero
     * and still go on.
     */
    private final int zeroLevel = 0;
    private final int zeroOffset = 0;
    private final int oneLevel = 1;
    /**
     * Starting livesLeft in survival; with three hearts, indices 2, 1 and 0 each absorb one wrong
     * answer.
     */
    private final int twoLevel = 2;
    private final int threeLevel = 3;
    
    // General variables
    private ArrayList<Button> answerButtons;
    private ArrayList<ImageView> heartIcons;
    /**
     * Result icons indexed by the current correctStreak, filled in onCreateView.
     */
    private ArrayList<Integer> correctImageIds;
    /**
     * A copy of questionBank in random order; questionIndex walks it from the front.
     */
    private ArrayList<String[]> shuffledQuestions;
    private ArrayList<String> countdownLabels;
    /**
     * Set only by prepareQuestions when the requested count was -1; it turns on lives, hearts and
     * the early end in nextQuestion.
     */
    private boolean survivalMode = false;
    /**
     * True from an answer until the panel is tapped or clearFlipPending is called; onAnimationEnd
     * reads it to decide whether to show the fast-forward icon.
     */
    private boolean flipPending = false;
    /**
     * Keeps onResume from reshuffling, so coming back from a pause keeps the same order and
     * questionIndex position.
     */
    private boolean questionsShuffled = false;
    /**
     * Once set through markTimerFinished, onResume no longer shows the loader or starts a new
     * countdown.
     */
    private boolean timerFinished = false;
    /**
     * Holds the raw argument until prepareQuestions runs: -1 requests survival and 0 requests the
     * whole bank; after that it is the number of questions to ask.
     */
    private int totalQuestions = 0;
    /**
     * Multiplied by 1000 when posted, so the default waits 10000 ms.
     */
    private int answerTimeSeconds = 10;   // Seconds after an answer before the question timeout runs
    /**
     * Only meaningful in survival; resetGame sets it to 2 and each wrong answer lowers it by one.
     */
    private int livesLeft = 0;
    private int numCorrect = 0;
    /**
     * Drives the score multiplier and result icon, capped at maxStreakBonus, and cleared on a
     * wrong answer.
     */
    private int correctStreak = 0;
    /**
     * Counts the same run as correctStreak but without the cap, so bestStreak can exceed 10.
     */
    private int runStreak = 0;
    private int bestStreak = 0;
    /**
     * Position in shuffledQuestions of the question on screen; it is raised right after an answer,
     * so showResults reports it as the number of questions answered.
     */
    private int questionIndex = 0;
    /**
     * Whole seconds taken on the latest answer, truncated; it feeds both totalTime and the time
     * band in scoring.
     */
    private int secondsSpent = 0;
    private int totalTime = 0;
    private int totalScore = 0;
    /**
     * Length of the starting countdown, passed to StartCountdownTimer in onResume and changeable
     * through setTimerDuration.
     */
    private long timerDurationMillis = 5000;
    /**
     * Explanation column of the question just answered, stored for getExplanation.
     */
    private String explanation = "";
    /**
     * Only the most recent fade is kept, so that onPause can detach its listener.
     */
    private Animation fadeAnimation = null;
    /**
     * Null until nextQuestion first shows a question; onClick subtracts it from the current time,
     * so an answer needs a shown question.
     */
    private Long questionStartTime = null;
    private SoundPool soundPool = null;
    private AudioManager audioManager = null;
    /**
     * Maps the fixed keys 0 to 3 to the ids SoundPool returns from load; it is rebuilt in onResume
     * because onPause clears it and sets it to null.
     */
    private SparseIntArray soundIds = null;
    private CountDownTimer countDownTimer = null;   // Displays timer before question starts
    
    // List of questions, answers, explanations    
    private String [][] questionBank = {
    		// Question, right answer, wrong answer, wrong answer, wrong answer, explanation
    		{"Which team had the most turnovers in a Super Bowl?", "Buffalo", "New England", "Denver", "Baltimore", "The Bills recorded 4 interceptions and 5 lost fumbles against Dallas in Super Bowl XXVII!"},
    		{"Which running back has the record for the most rushing yards in a Super Bowl?", "Timmy Smith", "Terrell Davis", "Walter Payton", "Roger Craig", "Washington's Timmy Smith had a total of 204 rushing yards against Denver in Super Bowl XXII!"},
    		{"Which defensive player holds the record for the most sacks in a Super Bowl with 3?", "Reggie White & Darnell Dockett", "Richard Dent", "Jake Scott", "Dexter Jackson", "It\u2019s a tie! Green Bay's Reggie White had 3 sacks against New England in Super Bowl XXXI and Arizona's Darnell Dockett had 3 sacks against Pittsburgh in Super Bowl XLIII!"},
    		{"Which quarterback has the most passing yards in a Super Bowl?", "Kurt Warner", "John Elway", "Terry Bradshaw", "Joe Montana", "Kurt Warner, from St. Louis,  had 414 passing yards in Super Bowl XXXIV against Tennessee!"},
    		{"Which team had the most offensive yards in a Super Bowl?", "Washington", "New York Giants", "Green Bay", "Dallas", "Washington had a total of 602 offensive yards against Denver in Super Bowl XXII!"},
    		{"Which team has scored the most points in all of their Super Bowl appearances?", "Dallas", "San Francisco", "Denver", "Pittsburgh", "In their 8 Super Bowl appearances, Dallas has scored a total of 221 points!"},
    		{"Who holds the record for the longest punt in Super Bowl history?", "Lee Johnson", "Jason Elam", "Reggie Roby", "Matt Stover", "Cincinnati's Lee Johnson made a 63 yard punt against San Francisco in Super Bowl XXIII!"},
    		{"Who holds the record for the longest field goal in Super Bowl history?", "Steve Christie", "Matt Stover", "Reggie Roby", "Jason Elam", "Steve Christie, from Buffalo, kicked a 54 yard field goal against Dallas in Super Bowl XXVIII!"},
    		{"Who has the most career sacks in the Super Bowl?", "Charles Haley", "Dexter Manley", "Reggie White", "Darnell Docket", "Linebacker Charles Haley recorded 4.5 sacks between playing for San Francisco in Super Bowls XXIII, XXIV and Dallas in Super Bowls XXVII, XXVIII, XXX!"},
    		{"Who holds the record for the longest kick return in history?", "Jacoby Jones", "Mike Nelms", "Desmond Howard", "Karl Williams", "Baltimore's Jacoby Jones had a 108 yard kickoff return in Super Bowl XLVII against San Francisco!"},
    		{"Which team made the fewest pass attempts in a single Super Bowl?", "Miami", "Dallas", "New Orleans", "Minnesota", "Miami only threw the ball a total of 7 times against Minnesota in Super Bowl VIII!"},
    		{"Which player has the most Super Bowl wins?", "Charles Haley", "Joe Montana", "Mike Lodish", "John Elway", "Charles Haley has acquired 5 Super Bowl rings. Two playing for San Francisco in Super Bowls XXIII and XXIV and three more playing for Dallas in Super Bowls XXVII, XXVIII, and XXX!"},
    		{"Who had the longest rush in Super Bowl history with a single carry?", "Willie Parker", "Terrell Davis", "Tom Matte", "Timmy Smith", "Pittsburgh's Willie Parker ran for a 75 yard touchdown in Super Bowl XL against Seattle!"},
    		{"Which head coach has appeared in the most Super Bowls?", "Don Shula", "Dick Vermeil", "Bud Grant", "Dan Reeves", "Don Shula had 6 Super Bowl appearances, one with the Baltimore Colts and 5 with Miami!"},
    		{"Which head coach has the most Super Bowl wins?", "Chuck Noll", "Dan Reeves", "Don Shula", "Mike Tomlin", "Chuck Noll lead Pittsburgh to 4 of their Super Bowl wins over his career!"},
    		{"Which player holds the most career fumbles in a Super Bowl?", "Roger Staubach", "Jerry Rice", "Terrell Davis", "Deion Branch", "Roger Staubach, from Dallas, had 5 fumbles in 4 Super Bowls appearances!"},
    		{"Who has the most rushing touchdowns in a Super Bowl?", "Terrell Davis", "Franco Harrios", "Tom Matte", "Timmy Smith", "Terrell Davis, from Denver, had 5 rushing touchdowns against Green Bay in Super Bowl XXII!"},
    		{"Which quarterback had the lowest passer rating during a Super Bowl win?", "Ben Roethlisberger", "John Elway", "Michael Vick", "Donovan McNabb", "Pittsburgh's Ben Roethlisberger had the lowest winning passer rating of 22.6 against Seattle in Super Bowl XL!"},
    		{"Which quarterback had the highest passer rating in a Super Bowl?", "Phill Simms", "Ben Roethlisberger", "John Elway", "Joe Montana", "Phil Simms, from the New York Giants, had a passer rating of 150.92 in Super Bowl XXI!"},
    		{"What team has the offensive ball possession record?", "New York Giants", "Pittsburgh", "Cincinnati", "Miami", "The New York Giants offense held the ball for 40 minuets 33 seconds against Buffalo in Super Bowl XXV!"},
    		{"How much money does each player on the winning Super Bowl team receive?", "$88,000", "$46,000", "$1,000,000", "$500,000", "Each player on the winning Super Bowl team receives $88,000!"},
    		{"What was the lowest price of a Super Bowl XLVII ticket?", "$800", "$1500", "$300", "$75", "The lowest advertised price of a Super Bowl XLVII ticket was $800!"},
    		{"How many cases of beer are sold on Super Bowl Sunday?", "49 million", "98 million", "12 million", "559 thousand", "49 million cases of beer!"},
    		{"How many chicken wings are sold during Super Bowl week?", "1 billion", "56 million", "378 million", "125 million", "1 billion chicken wings!"},
    		{"How many pounds of avocados are used for guacamole during the Super Bowl?", "71 million", "100 thousand", "550 thousand", "400 million", "71 million pounds of avocados!"},
    		{"Which was the first Super Bowl with an attendance of over 100,000 fans?", " XI", " II", " IXX", " XXVI", "Super Bowl XI, Oakland vs. Minnesota, was the first Super Bowl to have over 100,000 attendees!"},
    		{"What year will Super Bowl L be held?", "2016", "2021", "2014", "2027", "Super Bowl L will be held in 2016!"},
    		{"How much money does a Super Bowl typically bring to an area?", "$150 million", "$20 million", "$70 million", "$210 million", "Around $150 million!"},
    		{"What is the longest game delay during a Super Bowl?", "34 min", "2 hours", "15 min", "20 min", "There was a power outage at the Super Dome during Super Bowl XLVII, which delayed the game for 34 minutes!"},
    		{"Who scored the first touchdown in a Super Bowl?", "Max Mcgee", "Len Dawson", "Curtis McClinton", "Donny Anderson", "Wide Receiver Max Mcgee of Green Bay scored the first Super Bowl Touchdown ever!"},
    		{"When was the first Super Bowl ever held?", "January 15, 1967", "January 6, 1958", "February 14, 1990", "December 28, 1999", "Super Bowl I was held on January 15, 1967 at the Los Angeles Memorial Coliseum!"},
    		{"Where was the first Super Bowl played?", "Los Angeles", "New Orleans", "Green Bay", "Denver", "Super Bowl I was held at the Los Angeles Memorial Coliseum between Kansas City and Green Bay!"},
    		{"Which team was the first to acquire 5 Super Bowl wins?", "San Francisco", "Dallas", "Pittsburgh", "New England", "San Francisco was the first team to win 5 Super Bowls! (XVI, XIX, XXII, XXIV, and XXIX)"},
    		{"How did the Super Bowl first come into being?", "A merger between the NFL and AFL", "A dispute over a bowl of cereal", "Bart Starr wanted to prove his dominance", "Rivalry between the AFC & NFC champions", "The owner decided to name the game the 'Super Bowl', inspiration coming from his children's toy, Wham-O 'Super Ball'!"},
    		{"Which teams, until recently, were in a 3 way tie for the most Super Bowl wins?", "Dallas, San Francisco & Pittsburgh", "New York Giants, Arizona & Denver", "Miami, Dallas & Green Bay", "Chicago, San Francisco & New Orleans", "Dallas, San Francisco, and Pittsburgh all had  5 Super Bowl wins. Pittsburgh has taken the lead by winning Super Bowl XLIII for a total of 6 wins!"},
    		{"Which two teams competed in the first Super Bowl?", "Kansas City vs. Green Bay", "New York Giants vs. Dallas", "Miami vs. Dallas", "Washington vs. Miami", "Kansas City and Green Bay played in the first Super Bowl (formerly known as The AFL-NFL World Championship Game). Green Bay won 35-10!"},
    		{"Every year the Super Bowl draws millions of viewers. What is the largest audience that any Super Bowl has ever reached?", "111.3 million", "111 million", "106.5 million", "117 million", "111.3 million people tuned in to watch Green Bay beat Pittsburgh 31-25 in Super Bowl XLV!"},
    		{"In the long history of the Super Bowl, which stadium has hosted the most Super Bowls?", "Louisiana Superdome", "Cowboys Stadium", "Georgia Dome", "Arrowhead Stadium", "The Louisiana Superdome has been home to 6 Super Bowls!"}, 
    		{"Which team won the first 2 Super Bowls ever?", "Green bay", "Dallas", "New York Jets", "Kansas City", "Green Bay defeated Kansas City in Super Bowl I, 35-10 and defeated Oakland in Super Bowl II, 33-14! "},
    		{"Which Super Bowl had the fewest penalties ever assessed?", " X", " XXVII", " XLVI", " XXI", "There were only 2 penalties assessed in the Dallas vs. Pittsburgh Super Bowl X. Both penalties were called against Dallas!"},
    		{"Who holds the record for the longest interception return in Super Bowl history?", "James Harrison", "Darrion Gordon", "Rod Martin", "Dwight Smith", "Pittsburgh's James Harrison had a 100 yard interception touchdown return against Arizona in Super Bowl XLIII!"},
    		{"Which team was the first to NOT score a touchdown during a Super Bowl?", "Miami", "Minnesota", "Oakland", "Dallas", "Miami never scored a touchdown against Dallas in Super Bowl VI for a final score of 24-3!"},
    		{"Who was the first ever wildcard team to win a Super Bowl?", "Oakland", "San Diego", "Washington", "Minnesota", "Oakland was the first wildcard team to win a Super Bowl. They defeated Philadelphia 27-10 in Super Bowl XV!"},
    		{"The first Super Bowl under the new merger of the NFL and AFL was played by which two teams?", "Baltimore vs. Dallas", "New York Giants vs. Buffalo", "Miami vs. Washington", "New York Giants vs. Denver", "Baltimore defeated Dallas 16-13 to be the first team to win the super bowl after the  NFL-AFL merger in Super Bowl V!"},
    		{"Which Super Bowl had the closest point spread?", "XXV", "XLVII", "XXVII", "XLV", "The New York Giants defeated Dallas 20-19 in Super Bowl XXV!"},
    		{"Which NFC team has never appeared at a Super Bowl?", "Detroit", "Arizona", "Tampa Bay", "Carolina", "The Detroit Lions have never been to a Super Bowl!"},
    		{"Which team has made the most consecutive appearances at a Super Bowl?", "Buffalo", "Denver", "Green Bay", "Oakland", "Buffalo appeared in 4 Super Bowls (XXV, XXVI, XXVII, XXVIII) and lost all 4 of them!"},
    		{"Which player has played in the most Super Bowls?", "Mike Lodish", "Gale Gilbert", "John Elway", "Adam Vinatieri", "Defensive tackle Mike Lodish has appeared in 6 Super Bowls. Losing 4 with Buffalo and winning 2 with Denver!"},
    		{"What was the attendance at Super Bowl I?", "61964", "56656", "74014", "96933", "Over 61,000 people attended Super Bowl I!"},
    		{"Who was the MVP of the first Super Bowl?", "Bart Starr", "Joe Namath", "Chuck Howley", "Jake Scott", "Quarterback Bart Starr of Green Bay was the first Super Bowl MVP!"},
    		{"Who was the first MVP who wanted to go to Disney World after winning the Super Bowl?", "Phil Simms", "Bart Star", "Joe Montana", "John Elway", "Phil Simms was the first Super Bowl MVP to take part in Walt Disney's 'I'm going to Disney World' campaign after winning Super Bowl XXI with the New York Giants!"},
    		{"Who was the first quarterback to become MVP of the Super Bowl?", "Bart Starr", "John Elway", "Joe Namath", "Terry Bradshaw", "Bart Starr of Green Bay was the first Quarterback MVP of the Super Bowl at Super Bowl I!"},
    		{"Who was the first running back to become MVP of the Super Bowl?", "Larry Csonka", "Franco Harris", "John Riggins", "Terrell Davis", "Larry Csonka of Miami was the first running back MVP at Super Bowl VIII!"},
    		{"Who was the first defensive player to become MVP of the Super Bowl?", "Chuck Howley", "Jake Scott", "Richard Dent", "Harvey Martin", "Linebacker Chuck Howley of Dallas won the MVP of Super Bowl V!"},
    		{"Which individual player holds the most MVP titles from the Super Bowl?", "Joe Montana", "Bart Star", "Terry Bradshaw", "John Elway", "Joe Montana from San Francisco won 4 Super Bowl titles at Super Bowls XVI, XIX, XXIII, XXIV!"},
    		{"Who is the only player to be named MVP of the Super Bowl from the losing team?", "Chuck Howley", "Phil Simms", "Emmitt Smith", "Jake Scott", "Linebacker Chuck Howley of Dallas was named MVP of Super Bowl V after losing to the Baltimore Colts!"},
    		{"Who was the first linebacker to be named MVP of the Super Bowl?", "Chuck Howley", "Ray Lewis", "Richard Dent", "Jake Scott", "Linebacker Chuck Howley of Dallas was named MVP of Super Bowl V played against the Baltimore Colts!"},
    		{"Which team has the most players named as MVPs?", "Dallas", "San Francisco", "Miami", "Pittsburgh", "Dallas has had 7 players named Super Bowl MVP!"},
    		{"Who was the first wide receiver to be named the MVP?", "Lynn Swann", "Fred Biletnikoff", "Jerry Rice", "Deion Branch", "Pittsburgh's Lynn Swann was named MVP of Super Bowl X played against Dallas!"},
    		{"Who was the first special teams player to win MVP in a Super Bowl?", "Desmond Howard", "Fulton Walker", "Jermaine Lewis", "Jacoby Jones", "Punt/Kick returner Desmond Howard of Green Bay was named MVP of Super Bowl XXXI!"},
    		{"Which MVP has the most  wins?", "Franco Harris", "Joe Montana", "Terry Bradshaw", "Tom Brady", "Pittsburgh's running back Franco Harris has won 4 Super Bowls and was named MVP of Super Bowl IX!"},
    		{"Which MVP has the most receiving yards in a single Super Bowl? ", "Jerry Rice", "John Stallworth", "Muhsin Muhammad", "Wes Welker", "Jerry Rice of San Francisco had 215 receiving yards in Super Bowl XXIII against Cincinnati!"},
    		{"Which MVP has the highest average passing gain in a single Super Bowl?", "Terry Bradshaw", "Joe Montana", "Tom Brady", "Kurt Warner", "Terry Bradshaw of Pittsburgh had an average passing gain of 14.71 yards in Super Bowl XIV against the Los Angeles Rams!"},
    		{"Who was the only Defensive Tackle to be named MVP of a Super Bowl?", "Randy White", "Dwight White", "George Martin", "Gary Brackett", "Randy White of Dallas was named MVP of Super Bowl XII against Denver!"},
    		{"Which MVP completed the most consecutive passes to start a Super Bowl?", "Eli Manning", "Joe Montana", "Tom Brady", "Kurt Warner", "Eli Manning of the New York Giants opened up Super Bowl XLVI against New England with 9 consecutive completions!"},
    		{"Which MVP holds the record for most pass completions without an interception in a single Super Bowl game?", "Tom Brady", "Terry Bradshaw", "John Elway", "Joe Montana", "Tom Brady of New England threw 16 complete passes in 48 attempts at Super Bowl XLVI against the New York Giants without an interception!"},
    		{"Which MVP has thrown the most interceptions in his career in the Super Bowl?", "John Elway", "Terry Bradshaw", "Drew Brees", "Troy Aikman", "Denver's John Elway threw 8 interceptions over the course of 5 different Super Bowls!"},
    		{"Which MVP has the highest career pass completion percentage at the Super Bowl?", "Troy Aikman", "Tom Brady", "Bart Starr", "Eli Manning", "Troy Aikman from Dallas has a 70% career pass completion!"},
    		{"Which two MVP quarterbacks have both played in 5 Super Bowls?", "Tom Brady & John Elway", "Jim Plunkett & Terry Bradshaw", "Steve Young & Roger Staubach", "Joe Namath & Len Dawson", "Both John Elway and Tom Brady have played in 5 Super Bowls!"},
    		{"Who won the first Super Bowl ever?", "Green Bay", "Kansas City", "Dallas", "Pittsburgh", "Green Bay defeated Kansas City in Super Bowl I, 35-10!"},
    		{"Which team has the most appearances in the Super Bowl?", "Dallas & Pittsburgh", "San Francisco", "Baltimore", "New England", "Both Dallas and Pittsburg have appeared in 8 Super Bowls!"},
    		{"Which team had the largest margin of victory in a Super Bowl?", "San Francisco vs. Denver", "Denver vs. Atlanta", "Dallas vs. Pittsburgh", "Tampa Bay vs. Oakland", "San Francisco defeated Denver by 45 points in Super Bowl XXIV with a final score of 55-10!"},
    		{"Which team has the most Super Bowl wins with 6?", "Pittsburgh", "Denver", "Chicago", "San Francisco", "Pittsburgh has won 6 Super Bowls! (IX, X, XIII, XIV, XL, XLIII)"},
    		{"Which team has the most Super Bowl losses?", "Denver, Minnesota & Buffalo", "Dallas", "Washington", "Baltimore", "It's a three way tie. Denver, Minnesota, and Buffalo have all lost 4 Super Bowls!"},
    		{"Which team scored the most points is a single Super Bowl game?", "San Francisco", "New York Giants", "Dallas", "Denver", "San Francisco scored 55 points against Denver in Super Bowl XXIV for a final score of 55-10!"},
    		{"Which team scored the least amount of points in a Super Bowl?", "Miami", "Chicago", "New England", "Tampa Bay", "Miami only scored a single field goal for 3 points against Dallas!"},
    		{"Which team competed in 4 Super Bowls, but has never led a Super Bowl for even a single second?", "Minnesota", "Indianapolis", "Cincinnati", "San Diego", "Minnesota competed in Super Bowls IV, VIII, IX, and XI but have never gained a lead!"},
    		{"Which teams competed in the Super Bowl's silver anniversary?", "New York Giants vs. Buffalo ", "Pittsburgh vs. Dallas", "Washington vs. Denver", "Oakland vs. Philadelphia", "The New York Giants defeated Buffalo 20-19 in Super Bowl XXV!"},
    		{"Which two teams played in the Super Bowl X?", "Pittsburgh vs. Dallas ", "Pittsburgh vs. Minnesota", "Chicago vs. New England", "Washington vs. Miami", "Pittsburgh defeated Buffalo 21-17 in Super Bowl X!"},
    		{"Which 2 teams met each other in the Super Bowl 3 times?", "Dallas vs. Pittsburgh", "San Francisco vs. Cincinnati", "Dallas vs. Buffalo", "Washington vs. Miami", "Dallas and Pittsburgh met in Super Bowl X, XIII, and XXX. Pittsburgh won two of the match-ups! "},
    		{"Which teams has the most consecutive Super Bowl losses?", "Buffalo", "Dallas", "Minnesota", "Denver", "Buffalo lost 4 Super Bowls in a row!"},
    		{"What Super Bowl saw the most points scored in Super Bowl history?", "San Francisco vs. San Diego", "Washington vs. Denver", "Green Bay vs. New England", "Baltimore vs. San Francisco", "San Francisco defeated San Diego in Super Bowl XXIX 49-26 for a game total of 75 points!"},
    		{"Which Super Bowl had the most touchdowns scored by one team? ", "San Francisco vs. Denver ", "San Francisco vs. San Diego", "New York Giants vs. Buffalo", "Miami vs. Washington", "San Francisco scored 8 touchdowns to defeat Denver in Super Bowl XXIV!"},
    		{"Which Super Bowl had the least touchdowns scored?", "New York Jets vs. Baltimore", "Washington vs. Denver", "Baltimore vs. San Francisco", "Dallas vs. Buffalo", "There were only 2 touchdowns scored in Super Bowl III when the Jets defeated Baltimore 16-7!"},
    		{"Which Super Bowl had the most 2-point conversions in a single game? ", "San Francisco vs. San Diego", "Green Bay vs. New England", "Washington vs. Denver", "Dallas vs. Miami", "San Diego scored two 2-point conversions against San Francisco in Super Bowl XXIX!"},
    		{"Which team holds the record for most touchdowns scored through all of their appearances in the Super Bowl?", "Dallas", "Pittsburgh", "San Francisco", "Green Bay", "Dallas has scored 26 touchdowns throughout their history at the Super Bowl!"},
    		{"Which team attempted the most fake field goals during a Super Bowl?", "Baltimore", "Dallas", "San Francisco", "Washington", "Baltimore is the only team to  attempt a fake field goal. They succeeded with the attempt against San Francisco in Super Bowl XLVII!"},
    		{"Which Super Bowl saw the most combined offensive yards?", "Washington vs. Denver", "San Francisco vs. San Diego", "New York Giants vs. Buffalo", "Dallas vs. Buffalo", "In Super Bowl XXII Washington and Denver has a total of 929 offensive yards!"},
    		{"Which team has the fewest rushing yards allowed in a Super Bowl?", "Chicago", "New England", "Green Bay", "Washington", "Chicago only let New England rush for a total of 7 yards in Super Bowl XX!"},
    		{"Who has the longest fumble return for a touchdown in a Super Bowl?", "Mike Bass", "Mike Hegman", "Jimmie Jones", "James Washington", "Washington's defensive back, Mike Bass, returned a 49 yard fumble recovery for a touchdown against Miami in Super Bowl VII!"},
    		{"In 2013, how much does a 30-second commercial aired during the Super Bowl cost?", "$3.5 million", "$45 thousand", "$1.3 million", "$945 thousand", "A 30 second commercial costs $3.5 million!"},
    		{"In recent years, which stadium is the Pro Bowl hosted at?", "Aloha Stadium", "Sports Authority Field", "Arrowhead Stadium", "Superdome", "The Pro Bowl has been played at Aloha Stadium in Hawaii since 1980 except for once in 2010 when it was played at Sun Life Stadium in Miami!"},
    		{"How many teams have made an appearance in the Super Bowl?", "23", "28", "12", "32", "23 out of the 32 teams have made it to the Super Bowl!"},
    		{"To host the Super Bowl, stadiums must satisfy a number of requirements. Which of the following is an actual requirement?", "24,500 hotel rooms within an hour's drive", "100 pizza stands", "Parking lot of at least 50,000 vehicles", "A giant screen for instant replays", "To support the amount of people that attend the Super Bowl, there must be nearly 25,000 hotel rooms within an hour of the stadium!"},
    		{"Who was the first African American coach to win a Super Bowl?", "Tony Dungy", "Mike Tomlin", "Herman Edwards", "Ray Rhodes", "Tony Dungy lead Indianapolis to a victory in Super Bowl XLI!"},
    		{"What does the Super Bowl trophy look like?", "A football on a pedestal", "An oval made out of flags", "A cup on a tiered pedestal", "A ball atop a slanted cylinder", "The Super Bowl trophy, named the Vince Lombardi Trophy, is a football on a pedestal and is made entirely out of sterling silver!"},
    		{"How much does an official NFL football weigh?", "15 ounces", "20 ounces", "25 ounces", "10.5 ounces", "An official NFL football weighs 15 ounces!"},
    		{"Who was on the receiving end of the Immaculate Reception?", "Franco Harris", "Louis Lipps", "Cris Collinsworth", "Billy Howton", "Franco Harris made the miraculous catch for Pittsburgh in 1972!"},
    		{"Who was the first commissioner of the NFL?", "Jim Thorpe", "Roger Goodell", "Joseph Carr", "Carl Storck", "Jim Thorpe, a player for the Canton Bulldogs, earned the title in 1920!"},
    		{"How many footballs are provided for use in a single game?", "120", "50", "20", "90", "There are 120 footballs provided for the Super Bowl!"}
    };  
    
    /**
     * Set in onAttach to the host activity; showResults reports through it.
     */
    ButtonSelectedListener callback;  
    /**
     * Both handlers are created with the fragment, so their runnables run on the thread that
     * builds the fragment.
     */
    final Handler questionTimeoutHandler = new Handler();
    /**
     * Posted after each answer and removed on a panel tap or in onPause, which keeps only one
     * pending at a time.
     */
    private Runnable timeoutRunnable = new QuestionTimeoutRunnable(this);   
    final Handler feedbackHandler = new Handler();                    	
	/**
	 * Posted 250 ms after an answer, once the flip animation has begun; a fresh answer removes any
	 * earlier pending copy first.
	 */
	private Runnable feedbackRunnable = new FeedbackRunnable(this); 

    // Shuffles questions, sets max number of questions, sets content of answer buttons
    private void prepareQuestions() {
    	
    	// Needs answerButtons, so it can only run after onCreateView; onResume is where it is
    	// called.
    	shuffledQuestions = new ArrayList<String[]>();
    	
    	// Reset answer buttons
    	for(int b = 0; b < answerButtons.size(); b++){
    		// Buttons return to the neutral background and stay unclickable until nextQuestion
    		// fills them in.
    		answerButtons.get(b).setBackgroundResource(R.drawable.btn_answer);
    		answerButtons.get(b).setClickable(false);
    	}
    	
    	// Handle number of questions
    	if(totalQuestions == -1){
    		totalQuestions = 50;   // Survival always has 50 questions in a shuffled order
    		// Survival is chosen here and nowhere else, before totalQuestions loses the -1 marker.
    		survivalMode = true;
    	}else if(totalQuestions == 0){
    		// For example, a bank of 90 rows with an argument of 0 gives totalQuestions 90.
    		totalQuestions = questionBank.length;   // All
    	}
    	
		// Shuffle list of questions
    	for(String[] question : questionBank){
    		// Rows go into a separate list, so shuffling leaves questionBank in its declared
    		// order; the rows themselves are shared, not copied.
    		shuffledQuestions.add(question);
    	}
    	// Only the row order is shuffled here; answer order is shuffled for each question in
    	// nextQuestion.
    	Collections.shuffle(shuffledQuestions);
    	
    	// Marks the work done, so later onResume calls skip both the reshuffle and the change to
    	// totalQuestions.
    	questionsShuffled = true;
    }
    
    // Reveals the question panel
    private void showQuestionPanel(){
    	
        // Make question panel visible
        questionTextLayout.setVisibility(View.VISIBLE);
	    // The panel and the buttons are made visible before the animation starts, so they slide in
	    // rather than pop in after it.
	    for(int b = 0; b < answerButtons.size(); b++){
	    	answerButtons.get(b).setVisibility(View.VISIBLE);
	    }
	    
	    // Create and start animations
	    Animation questionPanelAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, +1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f);
	    // Starts one parent width to the right and slides to the normal place over 500 ms, with no
	    // vertical motion.
	    questionPanelAnimation.setDuration(500);
	    questionTextLayout.startAnimation(questionPanelAnimation);
	    for(int b = 0; b < answerButtons.size(); b++){
	    	// One Animation object is shared by the text panel and all four buttons, so they move
	    	// in step.
	    	answerButtons.get(b).startAnimation(questionPanelAnimation);
	    }
    }
 
    /**
     * Once set, this flag stops onResume() from starting the countdown again.
     */
    public static void markTimerFinished(FragmentQuiz q) {
        // Only the flag is set; a countdown already running is not stopped by this call.
        q.timerFinished = true;
    }
    
    // Resets variables and quiz panel
    public final void resetGame() {
    	
    	// Reset global variables
		numCorrect = 0;
		// correctStreak and runStreak must both be cleared, or a new round would start with a
		// multiplier carried over.
		correctStreak = 0;
		runStreak = 0;
		bestStreak = 0;
		totalTime = 0;
		totalScore = 0;
		questionIndex = 0;
		// The old question and answers are blanked before the panel becomes visible.
		questionText.setText("");
		scoreText.setText("0");
    	       
        answerButton1.setText("");
        answerButton2.setText("");
        answerButton3.setText("");
        answerButton4.setText("");	
        
        // Hide loading ring
        loaderLayout.setVisibility(View.INVISIBLE);
        
        // Display quiz layout with all gui elements
		questionLayout.setVisibility(View.VISIBLE);
		
		// Survival mode
		if(survivalMode){
			// Three hearts are used as indices 2, 1 and 0, so with two lives left the third wrong
			// answer takes livesLeft to -1 and ends the round.
			livesLeft = twoLevel;
			heartContainer.setVisibility(View.VISIBLE);
		}
		
    	// resetGame has no other way into play; it ends by showing the first question.
    	nextQuestion();
    }
    
    // Displays all question/answer elements and next question
	public final void nextQuestion() {
		
		// Prevents screen from being tapped while transitioning
		questionLayout.setClickable(false);
				
		// Check for survival mode
		if(survivalMode && livesLeft < zeroLevel){
			// Survival stops here before any index check, so a round can end before totalQuestions
			// is reached.
			showResults(questionLayout);	
			return;	
		}
		
		// Display next question
		if(questionIndex < totalQuestions){
			
			// Write the question number
			int displayQuestionNum = questionIndex+1;
			// questionIndex 0 shows as 1, for example "1/50" in survival.
			questionNumberText.setText(displayQuestionNum + "/" + totalQuestions);
			
			// Show panel
			showQuestionPanel();
			
			// Write question
	        String question = shuffledQuestions.get(questionIndex)[zeroIndex];
	        // The question text is written after showQuestionPanel starts the slide, so it is
	        // already in place while the panel moves.
	        questionText.setText(question);
		
	        // Set answers
	        ArrayList<String> quizAnswers = new ArrayList<String>();
	        // The right answer is added first, but it loses its position in the shuffle; onClick
	        // later finds it by comparing text, not by position.
	        quizAnswers.add(shuffledQuestions.get(questionIndex)[oneIndex]);  // Right answer
	        quizAnswers.add(shuffledQuestions.get(questionIndex)[twoIndex]);
	        quizAnswers.add(shuffledQuestions.get(questionIndex)[threeIndex]);
	        quizAnswers.add(shuffledQuestions.get(questionIndex)[fourIndex]);
	        // If two answer strings in a row are equal, both buttons later match the right answer
	        // in onClick.
	        Collections.shuffle(quizAnswers);                                            
	        answerButton1.setText(quizAnswers.get(zeroIndex));
	        answerButton2.setText(quizAnswers.get(oneIndex));
	        answerButton3.setText(quizAnswers.get(twoIndex));
	        answerButton4.setText(quizAnswers.get(threeIndex));	      
	        
	        // Update the answer buttons and re-enable click listeners
		    for(int b = 0; b < answerButtons.size(); b++){
		    	// Buttons are unclickable from the answer in onClick until here, which stops a
		    	// second answer to the same question.
		    	answerButtons.get(b).setBackgroundResource(R.drawable.btn_answer);
		    	answerButtons.get(b).setClickable(true);
		    }
		    
		    // Remember when the question was shown
		    questionStartTime = System.currentTimeMillis();

		} else {
			// Reached when questionIndex equals totalQuestions, after the last answer has been
			// followed by a tap.
			showResults(questionLayout);
		} 
	}  
	
	// Sets up fragment visuals
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {	
			
		// Set fragment layout
        final View v = inflater.inflate(R.layout.fragment_quiz, container, false);
 
        // Result icons
        correctIcon =  (ImageView)v.findViewById(R.id.icCorrect);
        // The three overlay icons start hidden; fadeOutView shows them only for the length of a
        // fade.
        correctIcon.setVisibility(View.INVISIBLE);
        wrongIcon =  (ImageView)v.findViewById(R.id.icWrong);
        wrongIcon.setVisibility(View.INVISIBLE);
        fastForwardIcon = (ImageView)v.findViewById(R.id.icFastForward);
        fastForwardIcon.setVisibility(View.INVISIBLE);
        
        // Setup text containers    
        questionText = (TextView)v.findViewById(R.id.txtQuestion);
		scoreText = (TextView)v.findViewById(R.id.txtScore);
        questionNumberText = (TextView)v.findViewById(R.id.txtNumQuestion);
        countdownText = (TextView)v.findViewById(R.id.txtCountdown);
        
        // Loader container
        loaderLayout = (RelativeLayout)v.findViewById(R.id.viewLoader);
        
        // Setup heart image container
        heartContainer = (RelativeLayout)v.findViewById(R.id.viewHeartContainer);
        // Only resetGame in survival mode makes the hearts visible.
        heartContainer.setVisibility(View.INVISIBLE);
                
        // Setup question text container
        questionTextLayout = (RelativeLayout)v.findViewById(R.id.viewQuestionText);
        
        // Setup quiz layout
        questionLayout = (LinearLayout)v.findViewById(R.id.viewQuestion);
        // Hidden until resetGame, so the loader and countdown are all that shows at first.
        questionLayout.setVisibility(View.INVISIBLE);
		
        // Listen for when user taps question panel
		questionLayout.setOnClickListener(this);
        
        // Setup heart images and put into an array 
        heartIcons = new ArrayList<ImageView>();
        // The hearts go into heartIcons in order, so index 0 is imgHeart1 and the last life lost
        // marks it.
        heartIcon1 = (ImageView)v.findViewById(R.id.imgHeart1);
        heartIcons.add(heartIcon1);
        heartIcon2 = (ImageView)v.findViewById(R.id.imgHeart2);
        heartIcons.add(heartIcon2);
        heartIcon3 = (ImageView)v.findViewById(R.id.imgHeart3);
        heartIcons.add(heartIcon3);

        // Setup 4 buttons and put into an array 
        answerButtons = new ArrayList<Button>();
	    // All four buttons share this fragment as listener; onClick tells them apart by view id
	    // and reads their text.
	    answerButton1 = (Button)v.findViewById(R.id.btnAnswer1);
	    answerButton1.setOnClickListener(this);
	    answerButtons.add(answerButton1);
	    answerButton2 = (Button)v.findViewById(R.id.btnAnswer2);
	    answerButtons.add(answerButton2);
	    answerButton2.setOnClickListener(this);
	    answerButton3 = (Button)v.findViewById(R.id.btnAnswer3);
	    answerButtons.add(answerButton3);
	    answerButton3.setOnClickListener(this);
	    answerButton4 = (Button)v.findViewById(R.id.btnAnswer4);
	    answerButtons.add(answerButton4);
	    answerButton4.setOnClickListener(this);
        
	    // Setup results
	    correctImageIds = new ArrayList<Integer>();
	    // Index is correctStreak, from 1 to 10 after a correct answer; indices 0 to 2 share the
	    // plain icon, and from 3 on each count has its own image, matching when the multiplier
	    // starts.
	    correctImageIds.add(R.drawable.ic_correct);
	    correctImageIds.add(R.drawable.ic_correct);
	    correctImageIds.add(R.drawable.ic_correct);
	    correctImageIds.add(R.drawable.ic_correct_three);
	    correctImageIds.add(R.drawable.ic_correct_four);
	    correctImageIds.add(R.drawable.ic_correct_five);
	    correctImageIds.add(R.drawable.ic_correct_six);
	    correctImageIds.add(R.drawable.ic_correct_seven);
	    correctImageIds.add(R.drawable.ic_correct_eight);
	    correctImageIds.add(R.drawable.ic_correct_nine);
	    correctImageIds.add(R.drawable.ic_correct_ten);
	    
	    // Setup countdown timer labels
	    countdownLabels = new ArrayList<String>();
	    // Index i holds the label for i, with "GO!" at 0; getCountdownLabels hands out this same
	    // list.
	    countdownLabels.add("GO!");
	    countdownLabels.add("1");
	    countdownLabels.add("2");
	    countdownLabels.add("3");
	    
        return v;
    }

	// Handles taps on the question panel and the answer buttons
	@Override
	public void onClick(View v) {	
		// Dispatches by view id, so a view wired to this listener whose id is not listed falls
		// through to default and is ignored.
		switch(v.getId()){	

			// A panel tap is only possible after an answer, because nextQuestion makes the panel
			// unclickable and onClick makes it clickable again.
			case R.id.viewQuestion:
				// User tapped question panel
				flipPending = false;
				// The pending timeoutRunnable and feedbackRunnable are removed so they cannot
				// run after the user has already moved on by tapping.
				questionTimeoutHandler.removeCallbacks(timeoutRunnable);
				// Removing both runnables first keeps a delayed callback from acting on the
				// question that nextQuestion is about to show.
				feedbackHandler.removeCallbacks(feedbackRunnable);
				fastForwardIcon.setVisibility(View.INVISIBLE);
				// questionIndex was already raised when the answer was scored, so this shows the
				// following question or ends the round.
				nextQuestion();
				break;
				
			case R.id.btnAnswer1:
			case R.id.btnAnswer2:
			case R.id.btnAnswer3:
			case R.id.btnAnswer4:
	
				// The text on the button is the chosen answer; scoring compares this string, not
				// the button's position.
				Button button = (Button)v;
				final String valueOfButtonClicked = button.getText().toString();
				
		    	// Get time spent
		    	long endTime = System.currentTimeMillis() - questionStartTime;
		    	// Integer division truncates, so 7999 ms counts as 7 seconds and anything under
		    	// 1000 ms as 0.
		    	secondsSpent = (int)endTime / 1000;
	    		// Time is added for wrong answers too, so the totalTime in the results covers
	    		// every answered question.
	    		totalTime = totalTime + secondsSpent;
	    			    		
				// Guards against answering before prepareQuestions has filled the list; when it
				// fails, the elapsed time above has already been counted.
				if(questionIndex >= 0 && shuffledQuestions.size() > 0){
	    			
	    			// Disable all button clicks and listeners
	    			for(int b = 0; b < answerButtons.size(); b++){ 
						// The first loop resets every button and the second recolours them, so no
						// button keeps a highlight from before.
						answerButtons.get(b).setBackgroundResource(R.drawable.btn_answer);  
						answerButtons.get(b).setClickable(false);
					}
					
					// Column 1 of the current row is the right answer; questionIndex still points
					// at the question on screen here.
					final String valueOfRightAnswer = shuffledQuestions.get(questionIndex)[oneIndex];
					for(int b = 0; b < answerButtons.size(); b++){
						// Each button is coloured by its text, so the right answer shows
						// green-style and the other three wrong-style whichever one was tapped.
						if(valueOfRightAnswer.equals(answerButtons.get(b).getText().toString())){
							answerButtons.get(b).setBackgroundResource(R.drawable.btn_correct);
						} else {
							answerButtons.get(b).setBackgroundResource(R.drawable.btn_wrong);
						}	
						answerButtons.get(b).setClickable(false);
					}
						    	
			    	// Calculate score		    				    		
		    		if(valueOfButtonClicked.equals(valueOfRightAnswer)){
		    			
		    			// User got answer correct
		    			
		    			// Handle combos
		    			numCorrect ++;	    		
		    			// numCorrect counts every correct answer, while correctStreak and
		    			// runStreak reset on a miss.
		    			correctStreak ++;
		    			runStreak ++;
		    			if(runStreak > bestStreak){
		    				bestStreak = runStreak;
		    			}
		    			// A clamp rather than a reset, so long runs keep a multiplier of 10 and
		    			// icon index 10.
		    			if(correctStreak >= maxStreakBonus){
		    				correctStreak = maxStreakBonus;	  
		    			}
		    			
		    			// Handle score
		    			final int PS_BASE_ANSWER = maxPointsPerQuestion;
		    			final int PS_TIME_ALLOWANCE_SEC = 5;
		    			final int PS_TIME_LIMIT_SEC = 30;
		    			final int PS_FLOOR_ANSWER = 10;
		    			final int PS_TIME_DIVIDE = 3;
		    			int finalPoints = 0;
		    			
		    			// Get final points
		    			if(secondsSpent > PS_TIME_LIMIT_SEC){
		    				// Any answer over 30 seconds earns the floor of 10.
		    				finalPoints = PS_FLOOR_ANSWER;
		    			}else if(secondsSpent <= PS_TIME_LIMIT_SEC && secondsSpent >= PS_TIME_ALLOWANCE_SEC){
		    				// From 5 to 30 seconds, 3 points are lost per second: 5 s gives 85, 10
		    				// s gives 70, 30 s gives 10.
		    				finalPoints = PS_BASE_ANSWER - (secondsSpent * PS_TIME_DIVIDE);
		    			}else if(secondsSpent < PS_TIME_ALLOWANCE_SEC){
		    				// Answers under 5 seconds, including 0, earn the full 100.
		    				finalPoints = PS_BASE_ANSWER;   // Max points
		    			} 
		    			
		    			// Counts answers in a row to apply combo bonus, <3 = 1X multiplier
		    			if(correctStreak > 2){
			    			// Example: a fourth correct answer in a row after 7 s scores (100 -
			    			// 21) * 4 = 316, while the first three at the same speed score 79
			    			// each.
			    			finalPoints = finalPoints * correctStreak;
		    			}
		    			
		    			totalScore = totalScore + finalPoints;
		    			// The display is refreshed only on correct answers, since wrong answers
		    			// never change totalScore.
		    			scoreText.setText("" + totalScore);
		    		
			    		// Image icon and sound for correct
			    		correctIcon.setImageResource(correctImageIds.get(correctStreak));
			    		// Key 0 is the correct sound loaded in onResume().
			    		playSound(0);
			    		// fadeOutView makes the icon visible, fades it over a second and leaves it
			    		// hidden.
			    		fadeOutView(correctIcon);
		
		    		} else {
		    			
		    			// User got answer wrong

		    			correctStreak = 0;
		    			// Both streaks are cleared; bestStreak keeps the longest run reached.
		    			runStreak = 0;
		    		
		    			// Image icon and sound for wrong		    			
			    		playSound(1);
			    		fadeOutView(wrongIcon);
			    		
			    		// Update lives
			    		if(survivalMode){
							// The heart at the current livesLeft is marked before the decrement:
							// 2, then 1, then 0.
							heartIcons.get(livesLeft).setImageResource(R.drawable.ic_wrong);
							livesLeft = livesLeft - 1;
			    		}
		    		} 
		    		
		    		// Flip question to give feedback
		    		flipPending = true;
		    		// The flip starts at once, and the explanation follows 250 ms later through
		    		// feedbackRunnable.
		    		questionTextLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_textflip));
					// Read before questionIndex is raised, so it belongs to the question just
					// answered.
					explanation = shuffledQuestions.get(questionIndex)[fiveIndex];	
					feedbackHandler.removeCallbacks(feedbackRunnable);                        			
					// Any earlier pending copy is removed first, so only one feedback callback can
					// be waiting.
					feedbackHandler.postDelayed(feedbackRunnable, 250);
						    		
					// Raised here rather than in nextQuestion, so a tap, or anything that calls
					// nextQuestion later, moves on to the following row.
					questionIndex = questionIndex + 1;
					// The panel becomes the tap-to-continue target; nextQuestion makes it
					// unclickable again.
					questionLayout.setClickable(true);
					
					// Start timeout for next question
					questionTimeoutHandler.removeCallbacks(timeoutRunnable); 
			        // Posted afresh after removal, so the 10000 ms wait always counts from the
			        // latest answer.
			        questionTimeoutHandler.postDelayed(timeoutRunnable, (answerTimeSeconds * 1000));
				}
				
				break;
			// Other ids need no handling.
			default:
				break;
		}      	
    }   
						
	// Plays a loaded sound at the music stream volume
	public final void playSound(int soundID){ 
		// The current music-stream volume is read on each call, so a change of system volume
		// applies to the next sound.
		final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// soundIds and soundPool exist only between onResume and onPause, so this must be called
		// inside that window. Priority 1, no loop and rate 1 are used.
		soundPool.play(soundIds.get(soundID), volume, volume, 1, 0, 1f);
	}
	
    public static void clearFlipPending(FragmentQuiz q) {
        // Lets other classes end the pending state without a tap, which stops onAnimationEnd from
        // showing the fast-forward icon.
        q.flipPending = false;
    }
    
    // Passes the results to the activity
	private void showResults(View view) {
		
		// Prepare arguments containing the results to show
		Bundle args = new Bundle();
		// The results use these key names; numQuestions is questionIndex, the count of questions
		// answered, which can be below totalQuestions when survival ends early.
		args.putInt("totalScore", totalScore);
		args.putInt("totalTime", totalTime);
		args.putInt("hiStreak",  bestStreak);
		args.putInt("numCorrect",  numCorrect);
		args.putInt("numQuestions", questionIndex);
		args.putBoolean("survival", survivalMode);

		// Start sound
		playSound(2);
		
        // Notify interface
        callback.onButtonSelected(view, args);
	}

    @Override
    public final void onResume() {   		

		// Runs after onCreateView, so the views and answerButtons already exist for
		// prepareQuestions below.
		super.onResume();
				
		// Setup for sound IDs  
        if(soundIds == null){
        	// At most one stream plays at a time, in the music stream that playSound reads its
        	// volume from.
        	soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);          
			soundIds = new SparseIntArray();
	        // Keys 0 to 3 are fixed: 0 correct, 1 wrong, 2 start, 3 count; playSound takes these
	        // keys, not SoundPool ids.
	        soundIds.put(0, soundPool.load(getActivity(), R.raw.correct_fx, 1));
	        soundIds.put(1, soundPool.load(getActivity(), R.raw.wrong_fx, 1));
	        soundIds.put(2, soundPool.load(getActivity(), R.raw.start_fx, 1));
	        soundIds.put(3, soundPool.load(getActivity(), R.raw.count_fx, 1)); 
        }
                
    	// Randomize questions
    	if(!questionsShuffled){
    		// Runs on the first resume only, so a pause and resume keeps the order, the count and
    		// the progress.
    		prepareQuestions();
    	}
    	    
    	// Delay before the game begins
    	if(!timerFinished){
	    	// The loader covers the screen until resetGame hides it.
	    	loaderLayout.setVisibility(View.VISIBLE);
	   	   	// A new countdown is made on every resume until timerFinished is set, and onPause
	   	   	// cancels the last one.
	   	   	countDownTimer = new StartCountdownTimer(this, timerDurationMillis);
	   	   	countDownTimer.start(); 
    	}
    }
	
    // Needed when attaching the activity for the interface
    @Override
    public final void onAttach(Activity activity) {
        // Runs before onCreate and onCreateView, so callback is set before anything can call
        // showResults.
        super.onAttach(activity);
        try {
            // A host that is not a ButtonSelectedListener fails at attach time with a message
            // naming the host, not later when results are sent.
            callback = (ButtonSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ButtonSelectedListener");
        }
    }
  
    // Reads the number of questions and the audio service
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        // Get number of questions from bundle
        totalQuestions = getArguments().getInt("numQuestions");
        
        // Get audio manager to read volume levels
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);  
        
    }
    
	@Override
	public final void onStart() {
		// Only defers to the superclass, as do onStop and onDestroy.
		super.onStart();
    }
    
	@Override
	public final void onStop() {		
		super.onStop();
    }
	
	@Override
	public final void onPause() {
		
		// Stops the pending work that onResume and onClick started, and frees the sound pool that
		// onResume rebuilds.
		super.onPause();
		
	    // Clean up class instances
		if(fadeAnimation != null){
			// The last fade is detached so its end callback does not touch views after onPause().
			fadeAnimation.setAnimationListener(null);
		} 
		if(countDownTimer != null){
			// The countdown is cancelled; onResume builds a new one unless timerFinished was set.
			countDownTimer.cancel();
		}
		if(questionTimeoutHandler != null){
			// The handler is final and created with the fragment, so the check always passes.
			questionTimeoutHandler.removeCallbacks(timeoutRunnable);
		}
		
		// Clean up sound pool
		soundPool.autoPause();
		// release frees the loaded sounds; setting both fields to null makes onResume load them
		// again on the next resume.
		soundPool.release();
		soundPool = null;
		soundIds.clear();
		// With soundIds null, the null check in onResume sees a fresh start.
		soundIds = null;
    }
	
	@Override
	public final void onDestroy() {
    	super.onDestroy();
    }

	// Fades out view
	private void fadeOutView(ImageView view) {
		// Made visible so the animation has something to draw.
		view.setVisibility(View.VISIBLE);
		// A new animation is made on every call, and fadeAnimation only keeps the latest one for
		// cleanup in onPause().
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		// This fragment is told when the fade ends, and onAnimationEnd then checks flipPending.
		fadeAnimation.setAnimationListener(this);
		// A full one-second fade from opaque to transparent.
		fadeAnimation.setDuration(1000);
		view.startAnimation(fadeAnimation);
		// Hidden at once, but the framework keeps drawing a view while an animation is attached,
		// so the fade still shows and the icon stays hidden once it ends.
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Detaches the listener so that the same Animation object gives no further end callbacks.
		animation.setAnimationListener(null);
		// Reached only if no panel tap has cleared flipPending; the icon then signals that a tap
		// will move on.
		if(flipPending){
			fastForwardIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }
    
    /**
     * This only affects countdowns created after the call, in onResume().
     */
    public static void setTimerDuration(FragmentQuiz fragmentQuiz, long l) {
        // The value only takes effect when onResume next builds a countdown.
        fragmentQuiz.timerDurationMillis = l;
    }
    
    public static String getExplanation(FragmentQuiz fragmentQuiz) {
        // Returns the explanation of the last answered question, or an empty string before the
        // first answer.
        return fragmentQuiz.explanation;
    }
    
    public static ArrayList<String> getCountdownLabels(FragmentQuiz fragmentQuiz) {
        // Returns the fragment's own list, not a copy, and it is null until onCreateView has run.
        return fragmentQuiz.countdownLabels;
    } 
    
}
