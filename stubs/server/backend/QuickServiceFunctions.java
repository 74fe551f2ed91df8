/*
 * Part of the backend stand-in: function imports of one group of jobs, each with a little real logic over the store.
 */
package backend;

import java.util.Map;
import java.util.function.Function;

final class QuickServiceFunctions {
    private QuickServiceFunctions() {
    }

    static void register(Map<String, Function<ODataStub.Req, ODataStub.Answer>> byName, ODataStub store, Functions f) {
    }
}
