// Stand-in for the ads SDK's listener base (not rebuilt: ads). q() is its ad-closed callback.
package i.g.b.b.a;

public abstract class c {
    public abstract void q();
}
