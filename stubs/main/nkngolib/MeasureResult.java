// Stand-in for the result that nkngolib's measureSeedRPCServer gives: the answering addresses as
// a JSON array, fastest first.
package nkngolib;

public final class MeasureResult {
    private final String json;

    MeasureResult(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
