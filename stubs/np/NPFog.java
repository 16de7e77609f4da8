// Stand-in for the app's resource-id hiding runtime (np.NPFog). It decodes nothing: d(id) returns
// the value it is given. The lines that call it stay as they are.
package np;

public final class NPFog {
    private NPFog() {
    }

    public static int d(int id) {
        return id;
    }
}
