/*
 * Stand-in for the MVCHelper paging library's two-value result (not in a registry reached here).
 */
package lib.mvc.data.tuple;

public class Pair<A, B> {

    private A first;
    private B second;

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }

    public void setFirst(A first) {
        this.first = first;
    }

    public void setSecond(B second) {
        this.second = second;
    }
}
