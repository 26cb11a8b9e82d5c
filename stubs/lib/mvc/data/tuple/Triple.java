/*
 * Stand-in for the MVCHelper paging library's three-value result (not in a registry reached here).
 */
package lib.mvc.data.tuple;

public class Triple<A, B, C> extends Pair<A, B> {

    private C third;

    public C third() {
        return third;
    }

    public void setThird(C third) {
        this.third = third;
    }
}
