// Stand-in for the app's server (not the real one): paging of list answers.
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Cuts a list into the page asked for by pageNum (from 1) and pageSize. */
public final class Page {
    private Page() {
    }

    /** Data {list, hasNextPage} for the request's pageNum/pageSize (defaults 1 and 10). */
    public static Map<String, Object> of(List<?> all, Request request) {
        return of(all, request.integer("pageNum", 1), request.integer("pageSize", 10));
    }

    public static Map<String, Object> of(List<?> all, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 10;
        long from = Math.min((long) (pageNum - 1) * pageSize, all.size());
        long to = Math.min(from + pageSize, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", all.subList((int) from, (int) to));
        page.put("hasNextPage", to < all.size());
        return page;
    }
}
