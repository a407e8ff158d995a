// Part of the backend stand-in (stubs/server): the calls of the older food screens at the package root
// (ir.soldeno.mankan.FoodList and FoodList_horizontal). Their food content, use count and report calls share
// FoodHandlers' paths and answers; this part adds the name search they send as one plain word, and the
// barcode reply the root FoodList reads (an empty array for an unknown barcode).
package stubserver;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.Map;

final class RootFoodHandlers {

    private static final String BARCODE = "/LogUsers/getContentFoodByBarcode.php";

    private RootFoodHandlers() {
    }

    static {
        // qSearch is the plain word; it goes as a value to FoodHandlers' cloud search, which answers with the
        // fields FoodList reads (id, name, IsLike, fat, pro, carb, energy).
        Routes.post("/LogUsers/searchFood.php", r -> {
            JsonArray keys = new JsonArray();
            keys.add(r.param("qSearch"));
            r.params.put("keys", keys.toString());
            return Routes.find("POST", "*", "/LogUsers/searchCloudFood.php").handle(r);
        });
        // FoodHandlers answers an unknown barcode with a "count" row (food/FoodList's reading); the root
        // FoodList, on its own host, reads an empty array as "not registered".
        Routes.on("POST", "food-api.example", BARCODE, r -> {
            List<?> out = (List<?>) Routes.find("POST", "*", BARCODE).handle(r);
            return out.isEmpty() || ((Map<?, ?>) out.get(0)).containsKey("count") ? List.of() : out;
        });
    }
}
