// Stand-in for the club API: the stored accounts with their benefits and branches, members, promo codes and
// home settings of stubs/server/data/club.json, with favourites, handed promo codes, tracking and credential transactions kept in memory.
// Its readers are the login's: a session token (x-token) names the account, whose member is the stored one of the same e-mail.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * club.json is read once and never written. Search, list and favourite answers embed the stored
 * account objects themselves, while ficha and homeSettings copy before adding keys. The public
 * maps below only grow while the process lives.
 */
public final class Club {

    /** The filter keys a search takes, in the order the zones drill down. */
    private static final String[] ZONES = {"branches.country", "branches.state", "branches.region", "branches.city", "branches.neighborhood"};

    /**
     * Every lookup (accounts, users, promocodes, homeSettings, trackingRadius) reads this object
     * anew, so accounts() builds a fresh list on each call.
     */
    private final JSONObject data;
    /** Each member's favourites by member id: {ids, account_crmid, account, createdAt, ownerId, isValid}. */
    public final Map<String, List<JSONObject>> favorites = new LinkedHashMap<>();
    /** The promo code each member was handed, by member id and promoId. */
    public final Map<String, JSONObject> handed = new LinkedHashMap<>();
    /** The tracked positions: {token, lat, lon, deviceToken, nearby}. */
    public final List<JSONObject> tracking = new ArrayList<>();
    /** The QR text that a shop read, by transaction, and the answer sent once it confirmed: {transactionStatus[, benefitId, accountCRMID]}. */
    private final Map<String, JSONObject> readCodes = new LinkedHashMap<>();
    /**
     * The final answer text per transaction id, written by confirm and replayed by subscribe to
     * late sockets; confirming the same id again overwrites it.
     */
    public final Map<String, String> transactions = new LinkedHashMap<>();
    /**
     * The status-100 text sent once a QR is read and before it is confirmed; read, subscribe and
     * the replay all send this same text.
     */
    private static final String PENDING = "{\"transactionStatus\":\"100\"}";
    /**
     * Sockets per transaction id; none is ever removed, so each later read or confirm of that id
     * reaches all of them.
     */
    private final Map<String, List<Consumer<String>>> subscribers = new LinkedHashMap<>();

    private final Login login;
    /**
     * Only its links map is read, in cardType, keyed by the account's id.
     */
    private final Purchases purchases;

    /**
     * Throws when club.json is missing or is not a JSON object.
     */
    Club(Path dir, Login login, Purchases purchases) throws IOException, JSONException {
        data = new JSONObject(Files.readString(dir.resolve("club.json")));
        this.login = login;
        this.purchases = purchases;
    }

    /** The answer to a request on the club's API path (after /api/), or null for an unknown path. */
    Object answer(String method, String path, Map<String, String> query, String token, String body) throws JSONException {
        // A missing or blank body becomes an empty object, so GET routes and body-less POSTs can
        // use opt lookups; a body that is not JSON throws JSONException out of answer.
        JSONObject json = body == null || body.isBlank() ? new JSONObject() : new JSONObject(body);
        // Leading slashes are dropped before splitting, so "/accounts/get/7" and "accounts/get/7"
        // both give [accounts, get, 7].
        String[] parts = path.replaceFirst("^/+", "").split("/");
        // favorites and promocode carry an id as their second segment, so that segment is kept out
        // of the route key; for the others it names the sub-route.
        boolean byId = parts[0].equals("favorites") || parts[0].equals("promocode");
        // Example: "GET accounts/get/7" keys as "GET accounts/get" with parts[2] = "7", and
        // "DELETE favorites/12;13" keys as "DELETE favorites" with parts[1] = "12;13". Segments
        // past the second never change the key, so "users/tracking/x" still routes to tracking.
        switch (method + " " + parts[0] + (parts.length > 1 && !byId ? "/" + parts[1] : "")) {
            case "POST accounts/search":
                return search(json);
            case "POST accounts/suggestions":
                return suggestions(json);
            case "GET accounts/get":
                return parts.length > 2 ? ficha(parts[2]) : null;
            case "GET accounts/promocodes":
                // size comes from the query, 100 by default; a size that is not a number throws
                // NumberFormatException out of answer.
                return list(a -> benefits(a, b -> b.optBoolean("promocode")), Integer.parseInt(query.getOrDefault("size", "100")));
            case "GET accounts/black":
                // Accounts with at least one benefit that is exclusive and whose program_name
                // array holds exactly "Black"; the page is always capped at 100.
                return list(a -> benefits(a, b -> values(b.optJSONArray("program_name")).contains("Black") && b.optBoolean("exclusive")), 100);
            case "GET accounts/lastActives":
                return lastActives();
            case "GET web/homeSettings":
                return homeSettings();
            case "GET favorites":
                // A token with no live session or no stored member gives null here, the same
                // answer as an unknown path.
                return member(token) == null ? null : new JSONObject().put("data", new JSONArray(favorites.getOrDefault(member(token).getString("id"), List.of())));
            case "POST favorites":
                return member(token) == null ? null : saveFavorite(member(token).getString("id"), json);
            case "DELETE favorites":
                // The ids segment is required; "DELETE favorites" alone gives null.
                return member(token) == null || parts.length < 2 ? null : deleteFavorites(member(token).getString("id"), parts[1]);
            case "GET promocode":
                return parts.length > 1 ? promocode(token, parts[1]) : null;
            case "GET users":
                JSONObject user = member(token);
                return user == null ? null : new JSONObject().put("data", user);
            case "POST users/tracking":
                return track(token, json);
            case "POST transactions":
                // Reading a QR and confirming it are two calls; confirm answers null until read
                // has stored the same transactionId.
                return read(json);
            case "POST transactions/confirm":
                return confirm(json.optString("transactionId"));
            default:
                return null;
        }
    }

    // ---- search

    List<JSONObject> accounts() throws JSONException {
        // A new list each call over the stored objects, so callers may sort it (lastActives does)
        // without reordering the data, but a change to an element changes the stored account.
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = data.getJSONArray("accounts");
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    JSONObject account(String crmid) throws JSONException {
        // Linear scan; if crmids repeat the first account wins, and an account without crmid makes
        // getString throw.
        for (JSONObject account : accounts()) if (account.getString("crmid").equals(crmid)) return account;
        return null;
    }

    /** The accounts matching the request's text, filters and map box, sorted by its order, one page of them. */
    JSONObject search(JSONObject request) throws JSONException {
        // Filtering comes first, then sorting, then paging, so total and the aggregations count
        // every match, not only the page.
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject account : accounts()) if (matches(account, request)) found.add(account);
        sort(found, request.optString("sort", "relevants"), request.optJSONObject("coords"));
        // Example: from 50 and size 50 with 120 matches gives indices 50 to 99; a from beyond the
        // total gives an empty page while total stays 120.
        int from = request.optInt("from", 0), size = request.optInt("size", 50);
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) page.put(found.get(i));
        return new JSONObject().put("data", page).put("aggregations", aggregations(found, request))
                .put("metadata", new JSONObject().put("total", found.size()).put("filters", request.optJSONArray("filters") == null ? new JSONArray() : request.getJSONArray("filters")));
    }

    /** The distinct account names, categories and tags that start a word with the request's text. */
    JSONObject suggestions(JSONObject request) throws JSONException {
        String text = plain(request.optString("data"));
        List<String> words = new ArrayList<>();
        for (JSONObject account : accounts()) {
            List<String> candidates = new ArrayList<>(List.of(account.getString("name"), account.optString("category")));
            for (Object tag : values(account.optJSONArray("tags"))) candidates.add(((JSONObject) tag).getString("name"));
            for (String candidate : candidates) {
                // A space goes in front of both strings so the text must start a word: "caf" finds
                // "Buen Café" (" buen cafe" contains " caf") but "afe" does not. Empty text
                // suggests nothing, and each candidate is kept once, in the order first met.
                if (!text.isEmpty() && (" " + plain(candidate)).contains(" " + text) && !words.contains(candidate)) words.add(candidate);
            }
        }
        return new JSONObject().put("data", new JSONArray(words));
    }

    private boolean matches(JSONObject account, JSONObject request) throws JSONException {
        String text = plain(request.optString("data"));
        // Here the text may appear anywhere in the accent-free, lower-cased searchable text, not
        // only at a word start; empty text skips this test.
        if (!text.isEmpty() && !plain(searchable(account)).contains(text)) return false;
        JSONArray filters = request.optJSONArray("filters");
        for (int i = 0; filters != null && i < filters.length(); i++) {
            JSONObject filter = filters.getJSONObject(i);
            // Every key of every filter must hold, so filters combine with AND: the filter's
            // value, made plain, must equal one of the account's plain values for that key.
            // Example: {"branches.city":"Córdoba"} matches an account with any branch whose city
            // is stored as "córdoba" or "Cordoba".
            for (String key : filter.keySet()) if (!values(account, key).contains(plain(filter.getString(key)))) return false;
        }
        JSONObject box = request.optJSONObject("location");
        if (box == null) return true;
        // The box uses lat/lng while branches store lat/lon; an account passes when any located
        // branch has lat between se.lat and nw.lat and lon between nw.lng and se.lng, bounds
        // included.
        JSONObject nw = box.getJSONObject("northWest"), se = box.getJSONObject("southEast");
        for (Object b : values(account.optJSONArray("branches"))) {
            JSONObject at = ((JSONObject) b).optJSONObject("location");
            if (at != null && at.getDouble("lat") <= nw.getDouble("lat") && at.getDouble("lat") >= se.getDouble("lat")
                    && at.getDouble("lon") >= nw.getDouble("lng") && at.getDouble("lon") <= se.getDouble("lng")) return true;
        }
        // Once a box is given, an account without located branches never matches.
        return false;
    }

    /** What a search's text is looked for in: the account's name, category, description and tags, its benefits' names and categories. */
    private static String searchable(JSONObject account) {
        // Fields are joined by spaces, so a text of several words can match across two fields,
        // such as the end of the name and the start of the category.
        StringBuilder text = new StringBuilder(account.optString("name")).append(' ').append(account.optString("category")).append(' ').append(account.optString("description"));
        for (Object tag : values(account.optJSONArray("tags"))) text.append(' ').append(((JSONObject) tag).optString("name"));
        for (Object b : values(account.optJSONArray("benefits"))) {
            JSONObject benefit = (JSONObject) b;
            text.append(' ').append(benefit.optString("name")).append(' ').append(benefit.optString("title"))
                    .append(' ').append(benefit.optString("category")).append(' ').append(benefit.optString("subcategory"));
        }
        return text.toString();
    }

    /** The plain-text values an account has for a filter key. */
    private static List<String> values(JSONObject account, String key) throws JSONException {
        List<String> found = new ArrayList<>();
        // The field is the key without its first lower-case prefix and ".keyword":
        // "benefits.category.keyword" becomes "category", "branches.city" becomes "city".
        String field = key.replaceFirst("^[a-z]+\\.", "").replace(".keyword", "");
        // Two keys are derived, not read: transactionTypes gives "virtualcard" only when the
        // account's virtualCard flag is true, and "exclusive" gives "true" or "false" by whether
        // any benefit is exclusive.
        if (key.equals("benefits.transactionTypes")) {
            if (account.optBoolean("virtualCard")) found.add("virtualcard");
        } else if (key.equals("exclusive")) {
            found.add(String.valueOf(benefits(account, b -> b.optBoolean("exclusive"))));
        } else if (key.startsWith("tags.")) {
            for (Object tag : values(account.optJSONArray("tags"))) found.add(plain(((JSONObject) tag).getString("name")));
        } else {
            // Keys not under "branches." are read from the benefits; an array field such as
            // program_name adds each element, so an account matches when any one branch or benefit
            // carries the value.
            String list = key.startsWith("branches.") ? "branches" : "benefits";
            for (Object item : values(account.optJSONArray(list))) {
                Object value = ((JSONObject) item).opt(field);
                if (value instanceof JSONArray) for (Object v : values((JSONArray) value)) found.add(plain(String.valueOf(v)));
                else if (value != null) found.add(plain(String.valueOf(value)));
            }
        }
        return found;
    }

    private static void sort(List<JSONObject> accounts, String order, JSONObject coords) {
        // List.sort is stable, so accounts with equal keys keep their club.json order.
        Comparator<JSONObject> byName = Comparator.comparing(a -> plain(a.optString("name")));
        switch (order) {
            case "az": accounts.sort(byName); break;
            case "za": accounts.sort(byName.reversed()); break;
            // created_on is compared as text, so the order follows dates only when all values
            // share one sortable format such as ISO; a missing value is "" and goes last.
            case "newest": accounts.sort(Comparator.comparing((JSONObject a) -> a.optString("created_on")).reversed()); break;
            // Accounts are ranked by their largest benefit value; those without valued benefits
            // get 0 and go last.
            case "discount": accounts.sort(Comparator.comparingDouble((JSONObject a) -> maxValue(a)).reversed()); break;
            case "near":
                if (coords != null) {
                    double lat = coords.optDouble("latitude"), lon = coords.optDouble("longitude");
                    // Ascending metres to the nearest branch; an account with no located branch
                    // gets Double.MAX_VALUE and sorts last.
                    accounts.sort(Comparator.comparingDouble(a -> nearest(a, lat, lon)));
                    break;
                }
                // without coordinates "near" falls back to relevance
            default: accounts.sort(Comparator.comparingDouble((JSONObject a) -> a.optDouble("relevance", 0)).reversed());
        }
    }

    private static double maxValue(JSONObject account) {
        // Starting at 0 means negative benefit values never raise the result.
        double max = 0;
        for (Object b : values(account.optJSONArray("benefits"))) max = Math.max(max, ((JSONObject) b).optDouble("value", 0));
        return max;
    }

    /** Metres from a point to the account's nearest located branch. */
    static double nearest(JSONObject account, double lat, double lon) {
        // Double.MAX_VALUE stays the answer when no branch has a location, which also keeps such
        // accounts outside any tracking radius.
        double best = Double.MAX_VALUE;
        for (Object b : values(account.optJSONArray("branches"))) {
            JSONObject at = ((JSONObject) b).optJSONObject("location");
            if (at != null) best = Math.min(best, distance(lat, lon, at.optDouble("lat"), at.optDouble("lon")));
        }
        return best;
    }

    /**
     * Haversine on a sphere of 6,371,000 m with inputs in degrees; for example, points one degree
     * of latitude apart come out at about 111,195 m.
     */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Buckets of the found accounts per filter; categories and zones go one level down once a level is filtered. */
    private JSONObject aggregations(List<JSONObject> found, JSONObject request) throws JSONException {
        List<String> filtered = new ArrayList<>();
        JSONArray filters = request.optJSONArray("filters");
        // Collects every key used by any filter, whatever its position.
        for (int i = 0; filters != null && i < filters.length(); i++) filtered.addAll(filters.getJSONObject(i).keySet());
        // Once a category is filtered the buckets switch to subcategories, and the lambda below
        // then reads "subcategory" because the key contains "sub".
        String category = filtered.contains("benefits.category.keyword") ? "benefits.subcategory.keyword" : "benefits.category.keyword";
        String zone = ZONES[ZONES.length - 1];
        // Picks the first level not filtered yet. Filters on country and state give region
        // buckets; filtering only state still gives country buckets; with all five filtered it
        // stays at neighborhood.
        for (String level : ZONES) {
            if (!filtered.contains(level)) {
                zone = level;
                break;
            }
        }
        return new JSONObject()
                .put("categories", buckets(found, category, b -> b.optString(category.contains("sub") ? "subcategory" : "category")))
                .put("zones", buckets(found, zone, null))
                .put("program_name", buckets(found, "benefits.program_name", null))
                .put("tags", buckets(found, "tags.name.keyword", null))
                .put("weekday", buckets(found, "benefits.weekdays", null))
                .put("type", buckets(found, "benefits.type", null))
                .put("alliance", buckets(found, "benefits.alliance", null))
                .put("transactionTypes", buckets(found, "benefits.transactionTypes", null));
    }

    /**
     * Keys come from benefitValue over each benefit, from the virtualCard flag, or from raw stored
     * values. Buckets keep the order keys are first seen, and parent_count repeats doc_count.
     */
    private static JSONObject buckets(List<JSONObject> found, String key, java.util.function.Function<JSONObject, String> benefitValue) throws JSONException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject account : found) {
            List<String> keys = new ArrayList<>();
            if (benefitValue != null) {
                for (Object b : values(account.optJSONArray("benefits"))) keys.add(benefitValue.apply((JSONObject) b));
            } else if (key.equals("benefits.transactionTypes")) {
                // Cased "virtualCard" here but "virtualcard" in values(); plain() lower-cases
                // filter values, so a bucket key sent back as a filter still matches.
                if (account.optBoolean("virtualCard")) keys.add("virtualCard");
            } else {
                keys.addAll(raw(account, key));
            }
            // The set drops repeats, so each account counts once per key and doc_count is a number
            // of accounts, not of benefits or branches.
            for (String k : new java.util.LinkedHashSet<>(keys)) counts.merge(k, 1, Integer::sum);
        }
        JSONArray buckets = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            buckets.put(new JSONObject().put("key", e.getKey()).put("doc_count", e.getValue())
                    .put("parent_count", new JSONObject().put("doc_count", e.getValue())));
        }
        return new JSONObject().put("filterName", key).put("filter", key).put("buckets", buckets);
    }

    /** The values as stored (not lower-cased), for bucket keys. */
    private static List<String> raw(JSONObject account, String key) {
        // Same key handling as values() but without the derived keys and without plain(), so
        // bucket keys keep stored spelling such as "Córdoba" while filtering compares "cordoba".
        List<String> found = new ArrayList<>();
        String field = key.replaceFirst("^[a-z]+\\.", "").replace(".keyword", "");
        if (key.startsWith("tags.")) {
            for (Object tag : values(account.optJSONArray("tags"))) found.add(((JSONObject) tag).optString("name"));
            return found;
        }
        for (Object item : values(account.optJSONArray(key.startsWith("branches.") ? "branches" : "benefits"))) {
            Object value = ((JSONObject) item).opt(field);
            if (value instanceof JSONArray) for (Object v : values((JSONArray) value)) found.add(String.valueOf(v));
            else if (value != null) found.add(String.valueOf(value));
        }
        return found;
    }

    // ---- account pages and home lists

    /** An account's page with its benefits, branches and the accounts of the same category and zone. */
    JSONObject ficha(String crmid) throws JSONException {
        JSONObject account = account(crmid);
        if (account == null) return null;
        // The page is a deep copy made through toString, so the related lists added below leave
        // the stored account unchanged.
        JSONObject page = new JSONObject(account.toString());
        JSONArray byCategory = new JSONArray(), byZone = new JSONArray();
        List<String> cities = raw(account, "branches.city");
        for (JSONObject other : accounts()) {
            // Identity comparison works because account() and accounts() both hand out the same
            // stored objects.
            if (other == account) continue;
            // A same-category account goes only to byCategory even when it shares a city; byZone
            // takes the others sharing any exact branch city. Two accounts without category both
            // read "" and count as the same category.
            if (other.optString("category").equals(account.optString("category"))) byCategory.put(other);
            else if (raw(other, "branches.city").stream().anyMatch(cities::contains)) byZone.put(other);
        }
        page.put("accountsRelatedByCategory", new JSONObject().put("data", byCategory));
        page.put("accountsRelatedByZone", new JSONObject().put("data", byZone));
        return new JSONObject().put("data", page);
    }

    private JSONObject list(Predicate<JSONObject> filter, int size) throws JSONException {
        JSONArray page = new JSONArray();
        int total = 0;
        for (JSONObject account : accounts()) {
            if (!filter.test(account)) continue;
            // total counts every match while only the first size of them go in the page; a size of
            // 0 or less gives an empty page with the full total.
            if (total++ < size) page.put(account);
        }
        return new JSONObject().put("data", page).put("metadata", new JSONObject().put("total", total).put("filters", new JSONArray()));
    }

    private JSONObject lastActives() throws JSONException {
        List<JSONObject> accounts = accounts();
        accounts.sort(Comparator.comparing((JSONObject a) -> a.optString("created_on")).reversed());
        // The eight newest by created_on text, while total reports all accounts.
        return new JSONObject().put("data", new JSONArray(accounts.subList(0, Math.min(8, accounts.size()))))
                .put("metadata", new JSONObject().put("total", accounts.size()).put("filters", new JSONArray()));
    }

    /** The stored home sections, each box's accounts looked up by crmid. */
    private JSONObject homeSettings() throws JSONException {
        // Copied through toString, so replacing each box's crmid list with account objects leaves
        // the stored settings unchanged; crmids of no account are dropped, and numeric ones are
        // turned to text first.
        JSONObject home = new JSONObject(data.getJSONObject("homeSettings").toString());
        JSONArray boxes = home.getJSONArray("cajasTemas");
        for (int i = 0; i < boxes.length(); i++) {
            JSONArray accounts = new JSONArray();
            for (Object crmid : values(boxes.getJSONObject(i).getJSONArray("accounts"))) {
                JSONObject account = account(String.valueOf(crmid));
                if (account != null) accounts.put(account);
            }
            boxes.getJSONObject(i).put("accounts", accounts);
        }
        return new JSONObject().put("data", home);
    }

    private static boolean benefits(JSONObject account, Predicate<JSONObject> test) {
        // True as soon as one benefit passes the test, false when none does.
        for (Object b : values(account.optJSONArray("benefits"))) if (test.test((JSONObject) b)) return true;
        return false;
    }

    // ---- members: favourites, promo codes, tracking

    /** The stored member of the account that a live login session names, or null. */
    JSONObject member(String token) throws JSONException {
        JSONObject account = login.account(token);
        return account == null ? null : memberOf(account);
    }

    private JSONObject memberOf(JSONObject account) throws JSONException {
        for (Object user : values(data.getJSONArray("users"))) {
            // E-mails compare ignoring case and the first stored user wins; an account without
            // email matches only a user whose email is empty, and a user lacking email makes
            // getString throw.
            if (((JSONObject) user).getString("email").equalsIgnoreCase(account.optString("email"))) return (JSONObject) user;
        }
        return null;
    }

    /** The account's club card type (C, P or B) for the login's profile: its member's card, else the card linked to the account; "" for none. */
    String cardType(JSONObject account) throws JSONException {
        JSONObject member = memberOf(account), card = purchases.links.get(account.getString("id"));
        // Example: a member with cardId "P" gives "P"; with no member or an empty cardId, a linked
        // card whose categoria is "Premium" gives "P" too, and no linked card gives "".
        if (member != null && !member.optString("cardId").isEmpty()) return member.getString("cardId");
        return card == null ? "" : card.getString("categoria").substring(0, 1);
    }

    private JSONObject saveFavorite(String owner, JSONObject body) throws JSONException {
        String crmid = body.getString("account_crmid");
        // ids are joined with ";" in the order sent: [12, 13] becomes "12;13".
        String ids = String.join(";", values(body.getJSONArray("ids")).stream().map(String::valueOf).toArray(String[]::new));
        List<JSONObject> saved = favorites.computeIfAbsent(owner, t -> new ArrayList<>());
        // A favourite with the same joined string is replaced, so [13, 12] is kept as a different
        // favourite from [12, 13].
        saved.removeIf(f -> f.optString("ids").equals(ids));
        // An unknown crmid leaves the favourite without an account key, since org.json's put drops
        // null values.
        JSONObject favorite = new JSONObject().put("ids", ids).put("account_crmid", crmid).put("account", account(crmid))
                .put("createdAt", LocalDate.now().toString()).put("ownerId", owner).put("isValid", true);
        saved.add(favorite);
        return new JSONObject().put("data", favorite);
    }

    /** Drops the favourites that hold any of the ';'-joined benefit ids. */
    private JSONObject deleteFavorites(String owner, String ids) throws JSONException {
        List<String> gone = List.of(ids.split(";"));
        List<JSONObject> saved = favorites.getOrDefault(owner, new ArrayList<>());
        int before = saved.size();
        // Any shared id deletes: deleting "13" removes a favourite saved as "12;13". An owner with
        // no list gets a throwaway list and deleted 0.
        saved.removeIf(f -> List.of(f.optString("ids").split(";")).stream().anyMatch(gone::contains));
        return new JSONObject().put("data", new JSONObject().put("deleted", before - saved.size()));
    }

    /** The member's code for a promotion: the one handed before, else the next unhanded one of the stored pool. */
    private JSONObject promocode(String token, String promoId) throws JSONException {
        if (member(token) == null) return null;
        // Codes are handed per member and promotion, so the same member asking again gets the same
        // code back.
        String key = member(token).getString("id") + "/" + promoId;
        if (!handed.containsKey(key)) {
            JSONObject promo = data.getJSONObject("promocodes").optJSONObject(promoId);
            if (promo == null) return null;
            String next = null;
            for (Object code : values(promo.getJSONArray("codes"))) {
                // A pool code is free when no handed entry of any member or promotion has it as
                // promoCode; the first free one in the pool's order is handed.
                if (handed.values().stream().noneMatch(h -> h.optString("promoCode").equals(code))) {
                    next = String.valueOf(code);
                    break;
                }
            }
            // null also when every pool code is already handed.
            if (next == null) return null;
            // voucherId counts codes handed so far across all members: the third code handed
            // anywhere ends in "-2". expires is today plus the promo's days, 7 by default; randKey
            // is the key's String hash.
            handed.put(key, new JSONObject().put("voucherId", promoId + "-" + handed.size()).put("active", true).put("randKey", key.hashCode())
                    .put("expires", LocalDate.now().plusDays(promo.optInt("days", 7)).toString()).put("createdAt", LocalDate.now().toString())
                    .put("account_crmid", promo.getString("account_crmid")).put("benefitId", promo.getString("benefitId"))
                    .put("promoCode", next).put("promoId", promoId).put("emailSent", false)
                    .put("promocodeBlockTime", "0").put("promocodeAviailableTime", 0));
        }
        return new JSONObject().put("data", handed.get(key));
    }

    /** Records a position and answers with the accounts that have a branch within the stored radius of it. */
    private JSONObject track(String token, JSONObject nearby) throws JSONException {
        // A missing lat or lon becomes NaN, which gives a NaN distance that passes no radius, so
        // nothing is nearby.
        double lat = nearby.optDouble("lat"), lon = nearby.optDouble("lon");
        JSONArray close = new JSONArray();
        for (JSONObject account : accounts()) {
            // The radius comes from club.json, 500 metres when absent; the comparison includes the
            // edge.
            if (nearest(account, lat, lon) <= data.optDouble("trackingRadius", 500)) close.put(account.getString("crmid"));
        }
        // The stored record is a copy of the body with token and nearby added, so the caller's
        // object is not changed; every position is appended and tracking is never trimmed.
        tracking.add(new JSONObject(nearby.toString()).put("token", token).put("nearby", close));
        return new JSONObject().put("sent", true).put("nearby", close);
    }

    // ---- the virtual credential's transactions

    /** A socket subscribed to a transaction gets its messages so far at once, and the later ones as they come. */
    synchronized void subscribe(String transactionId, Consumer<String> socket) {
        subscribers.computeIfAbsent(transactionId, t -> new ArrayList<>()).add(socket);
        // Replays the pending message first, then the final answer if confirmed, the order a live
        // socket would have seen; being synchronized with read and confirm, nothing sent meanwhile
        // is missed or doubled.
        if (readCodes.containsKey(transactionId)) socket.accept(PENDING);
        if (transactions.containsKey(transactionId)) socket.accept(transactions.get(transactionId));
    }

    /** A shop reads a credential's QR text: the transaction waits for the shop's confirmation (100). */
    synchronized JSONObject read(JSONObject qr) throws JSONException {
        String id = qr.optString("transactionId");
        // Reading the same id again replaces the stored QR and sends the pending message again.
        readCodes.put(id, qr);
        for (Consumer<String> socket : subscribers.getOrDefault(id, List.of())) socket.accept(PENDING);
        // The answer is a fresh copy of the pending message with transactionId added.
        return new JSONObject(PENDING).put("transactionId", id);
    }

    /**
     * The shop confirms a read QR: the member must hold that card, the benefit must be valid today and reach the member's
     * programme. Every socket subscribed to the transaction gets the answer; an approval names the benefit and the account
     * holding it.
     */
    synchronized JSONObject confirm(String id) throws JSONException {
        JSONObject qr = readCodes.get(id);
        if (qr == null) return null;
        JSONObject answer = new JSONObject().put("transactionStatus", check(qr));
        if (answer.getString("transactionStatus").equals("300") && qr.has("benefitId")) {
            // Example: status "300" for a QR naming benefit b1 held by account A7 gives
            // {transactionStatus:"300", benefitId:"b1", accountCRMID:"A7"}.
            answer.put("benefitId", qr.getString("benefitId")).put("accountCRMID", holder(qr.getString("benefitId")).getString("crmid"));
        }
        // The stored and pushed text lacks transactionId, which only the HTTP answer gets, after
        // sending. The QR stays in readCodes, so confirming again re-checks and overwrites.
        transactions.put(id, answer.toString());
        for (Consumer<String> socket : subscribers.getOrDefault(id, List.of())) socket.accept(answer.toString());
        return answer.put("transactionId", id);
    }

    /** The account holding the benefit with that id, or null. */
    private JSONObject holder(String benefitId) throws JSONException {
        for (JSONObject account : accounts()) {
            for (Object b : values(account.optJSONArray("benefits"))) if (((JSONObject) b).optString("id").equals(benefitId)) return account;
        }
        return null;
    }

    private String check(JSONObject qr) throws JSONException {
        JSONObject card = qr.optJSONObject("subscriberUserData");
        JSONObject member = null;
        JSONArray users = data.getJSONArray("users");
        // No break: if several users hold the same QR content, the last one decides.
        for (int i = 0; card != null && i < users.length(); i++) {
            JSONObject held = users.getJSONObject(i).optJSONObject("virtualCardQR");
            if (held != null && held.optString("content").equals(card.optString("content"))) member = users.getJSONObject(i);
        }
        // The first failing test decides the status. "200" covers both an unknown card and an
        // expiredIn (epoch milliseconds) already past; a missing expiredIn counts as 0, so it is
        // expired.
        if (member == null || qr.optLong("expiredIn") < System.currentTimeMillis()) return "200";
        // A QR naming no benefit is approved without benefit checks.
        if (!qr.has("benefitId")) return "300";
        JSONObject account = holder(qr.getString("benefitId")), benefit = null;
        if (account == null) return "201";
        for (Object b : values(account.optJSONArray("benefits"))) if (((JSONObject) b).optString("id").equals(qr.getString("benefitId"))) benefit = (JSONObject) b;
        LocalDate today = LocalDate.now();
        JSONObject validity = benefit.optJSONObject("validity");
        // Compares the first ten characters of the ISO dates with today's yyyy-MM-dd text, both
        // ends included.
        if (validity != null && (today.toString().compareTo(validity.optString("date_from").substring(0, 10)) < 0
                || today.toString().compareTo(validity.optString("date_to").substring(0, 10)) > 0)) return "203";
        // The weekday as a lower-case English full name, such as "monday"; an empty weekdays list
        // allows every day.
        String day = today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toLowerCase();
        if (!values(benefit.optJSONArray("weekdays")).isEmpty() && !values(benefit.optJSONArray("weekdays")).contains(day)) return "204";
        // "205" when the member's program is not among the benefit's program_name values.
        if (!values(benefit.optJSONArray("program_name")).contains(member.optString("program"))) return "205";
        return "300";
    }

    // ---- helpers

    static String plain(String text) {
        // NFD splits letters from their accents, \p{M} removes the marks, then lower case and
        // trim: "Café " becomes "cafe", and null becomes "".
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    /**
     * Every array in this class is walked through this one helper, often with optJSONArray results
     * that are null when the key is absent.
     */
    static List<Object> values(JSONArray array) {
        return State.values(array);
    }
}
