// Stand-in for the app's server (not the real one): shop, order and mall endpoints.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shop area: shop/listFollowShops, saleShopOrder/getOrderStatusWarning, getBigMoneyToken. */
public final class ShopEndpoints {
    private ShopEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("shop/listFollowShops", ShopEndpoints::listFollowShops);
        server.register("saleShopOrder/getOrderStatusWarning", ShopEndpoints::getOrderStatusWarning);
        server.register("getBigMoneyToken", ShopEndpoints::getBigMoneyToken);
    }

    /**
     * {auditStatus, publishStatus, orderByClause, pageNum, pageSize}: a page of the shops the
     * session user follows. Empty filters match all; orderByClause is "field [asc|desc]" over the
     * answered fields, empty keeps follow order.
     */
    static Object listFollowShops(Request request) {
        User user = request.user();
        String auditStatus = request.str("auditStatus");
        String publishStatus = request.str("publishStatus");
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map.Entry<String, String> follow : user.followedShops.entrySet()) {
            Shop shop = request.store().shop(follow.getKey());
            if (shop == null || !matches(auditStatus, shop.auditStatus) || !matches(publishStatus, shop.publishStatus)) {
                continue;
            }
            shops.add(shopItem(shop, follow.getValue()));
        }
        String orderBy = request.str("orderByClause");
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String[] parts = orderBy.trim().split("\\s+");
            Comparator<Map<String, Object>> order = Comparator.comparing(
                    item -> String.valueOf(item.get(parts[0])), ShopEndpoints::compareValues);
            shops.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        return Page.of(shops, request);
    }

    /** A shop as the app reads it (ShopBean). */
    public static Map<String, Object> shopItem(Shop shop, String switchStatus) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", shop.id);
        item.put("name", shop.name);
        item.put("logoUrl", shop.logoUrl);
        item.put("switchStatus", switchStatus);
        return item;
    }

    /** {shopId}: {count} of the shop's orders whose status needs attention. */
    static Object getOrderStatusWarning(Request request) {
        request.user();
        String shopId = request.required("shopId", "店铺id不能为空");
        if (request.store().shop(shopId) == null) throw ApiException.biz("店铺不存在");
        int count = 0;
        for (Order order : request.store().orders(shopId)) {
            if (order.warning) count++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", count);
        return data;
    }

    /** {token} for logging the session user into the mall; the user needs a bound mall shop. */
    static Object getBigMoneyToken(Request request) {
        User user = request.user();
        if (request.store().shop(user.mallShopId) == null) throw ApiException.biz("用户未绑定商城账号");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", request.store().issueBigMoneyToken(user));
        return data;
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** Numbers by value, other text alphabetically. */
    private static int compareValues(String a, String b) {
        if (a.matches("\\d{1,18}") && b.matches("\\d{1,18}")) return Long.compare(Long.parseLong(a), Long.parseLong(b));
        return a.compareTo(b);
    }
}
