// Stand-in for the in-app billing library, called by these short names: Google Play billing
// cannot be had here (see README). The details of a purchase.
package b.b.a.a.a;

public class h {
}
