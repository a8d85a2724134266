package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: the raw purchase JSON and its SKU ("productId").
 */
public final class Purchase {

    public String purchaseData;
    public String sku;

    public Purchase(String json) throws JSONException {
        purchaseData = json;
        sku = new JSONObject(json).getString("productId");
    }
}
