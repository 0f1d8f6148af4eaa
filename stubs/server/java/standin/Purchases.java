// Stand-in state for the paywall API (flows, club relation, unlinking), the subscriptions server (the walls of offers and
// their checkout pages) and the account API (club data, card linking): the stored offers and club cards, and the card linked to
// each account (by its id, which the session's x-token names), kept across its sessions. No account is paid and no checkout completes.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchases {

    /** offers (the combo cards, by comboId), walls (each a name, a header and the comboIds it offers) and the club's cards. */
    public final JSONObject data;
    /** The card linked to each account, by the account's id. */
    public final Map<String, JSONObject> links = new LinkedHashMap<>();

    Purchases(JSONObject data) {
        this.data = data;
    }

    // ---- Subscriptions: the walls with their offers, and the checkout page of an offer

    JSONObject walls() throws JSONException {
        JSONArray walls = new JSONArray();
        JSONArray stored = data.getJSONArray("walls");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject wall = new JSONObject(stored.getJSONObject(i).toString());
            JSONArray cards = new JSONArray();
            for (Object id : State.values(wall.getJSONArray("comboIds"))) cards.put(offer(((Number) id).intValue()));
            wall.remove("comboIds");
            walls.put(wall.put("comboCards", cards));
        }
        return new JSONObject().put("walls", walls);
    }

    private JSONObject offer(int comboId) throws JSONException {
        for (Object o : State.values(data.getJSONArray("offers"))) {
            if (((JSONObject) o).getInt("comboId") == comboId) return (JSONObject) o;
        }
        throw new JSONException("no offer " + comboId);
    }

    /** The checkout page of the offer that the URL's product category names: it shows the offer and sells nothing. */
    String checkout(String productCategory) throws JSONException {
        for (Object o : State.values(data.getJSONArray("offers"))) {
            JSONObject info = ((JSONObject) o).getJSONObject("AndroidInformation");
            if (info.getString("UrlCheckout").contains("productCategory=" + productCategory)) {
                return "<html><body><h1>" + ((JSONObject) o).getString("nombreAnalytics") + "</h1><p>$ " + info.getInt("OfferPrice")
                        + " / " + info.getInt("OfferDurationMonths") + " meses, luego $ " + info.getInt("MonthlyPrice")
                        + "</p><p>El pago no está disponible.</p></body></html>";
            }
        }
        return null;
    }

    /**
     * paywall/getflow/ for the print edition (flow "A", combo 2): code "08" grants it to a signed-in account's premium product
     * (Login.premiumProduct, other than "1", the registered reader's); only a test gives an account one.
     */
    JSONObject printEdition(String product, JSONObject request) throws JSONException {
        boolean granted = "A".equals(request.optString("flow")) && request.optInt("combo") == 2 && !product.isEmpty() && !product.equals("1");
        return new JSONObject().put("code", granted ? "08" : "01").put("message", granted ? "OK" : "Sin acceso a la edición impresa");
    }

    // ---- Paywall and account APIs: club cards linked to accounts

    /** GetFlow: 25 for an account with a linked card, else 1 (no club relation; no account is paid). */
    JSONObject flow(String id) throws JSONException {
        return new JSONObject().put("code", links.containsKey(id) ? "25" : "1").put("message", "");
    }

    /**
     * ObtenerDatosClub: the stored cards held under the signed-in account's e-mail pick the form: one card the short form (code 1,
     * its last digits asked), several the intermediate one (code 0, a card's full number asked), none the long form (code 2, the
     * document and card asked).
     */
    JSONObject clubData(JSONObject account) throws JSONException {
        JSONArray held = new JSONArray();
        for (Object o : State.values(data.getJSONArray("cards"))) {
            JSONObject c = (JSONObject) o;
            if (account != null && c.getString("email").equalsIgnoreCase(account.optString("email"))) {
                held.put(new JSONObject().put("nroTarjeta", c.getString("nro_tarjeta")).put("CrmId", c.getString("crmId")));
            }
        }
        String code = held.length() == 0 ? "2" : held.length() == 1 ? "1" : "0";
        return new JSONObject().put("code", code).put("message", "").put("response", held.length() == 0 ? null : held);
    }

    /** AsociarCredencial: the card that matches the document and number (or the CRM id) is linked, unless another account has it. */
    JSONObject link(String id, JSONObject request) throws JSONException {
        JSONObject card = null;
        for (Object o : State.values(data.getJSONArray("cards"))) {
            JSONObject c = (JSONObject) o;
            boolean byDocument = c.getString("tipo_doc").equals(request.optString("tipo_doc"))
                    && c.getString("nro_doc").equals(request.optString("nro_doc")) && c.getString("nro_tarjeta").equals(request.optString("nro_tarjeta"));
            if (byDocument || (!request.optString("crmId").isEmpty() && c.getString("crmId").equals(request.optString("crmId")))) card = c;
        }
        if (id == null || card == null) return new JSONObject().put("code", "-2").put("message", "Los datos no coinciden").put("response", "");
        for (Map.Entry<String, JSONObject> link : links.entrySet()) {
            if (link.getValue() == card && !link.getKey().equals(id)) {
                return new JSONObject().put("code", "-3").put("message", "Ya existe la relacion").put("response", card.getString("email"));
            }
        }
        links.put(id, card);
        return new JSONObject().put("code", "1").put("message", "OK").put("response", "");
    }

    /** ObtenerRelacionClub: code 0 and the card of the account, or code 1 and no club. */
    JSONObject relation(String id) throws JSONException {
        JSONObject card = links.get(id);
        JSONObject response = new JSONObject().put("tieneClub", card != null).put("desasociarHabilitado", card != null)
                .put("tieneBonificado", false).put("nroCredencial", card == null ? "" : card.getString("nro_tarjeta"))
                .put("categoria", card == null ? "" : card.getString("categoria")).put("categoriaUpdate", "");
        return new JSONObject().put("code", card == null ? 1 : 0).put("message", card == null ? "Sin relación" : "OK").put("response", response);
    }

    /** DesasociarCredencial: removes the account's link; code 0 when there was one. */
    JSONObject unlink(String id) throws JSONException {
        boolean linked = id != null && links.remove(id) != null;
        return new JSONObject().put("code", linked ? 0 : 2).put("message", linked ? "OK" : "No hay tarjeta asociada").put("response", linked ? "OK" : "");
    }
}
