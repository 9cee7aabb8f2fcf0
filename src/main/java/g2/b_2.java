/*
 * b_2 implements fp.i_2.c_2 for a_2 and adds nothing beyond a no-argument constructor.
 */
package g2;

final class b_2 implements fp.i_2.c_2<a_2> {
    public b_2() {
        super();
    }
}
