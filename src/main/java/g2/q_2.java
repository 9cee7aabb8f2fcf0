/*
 * q_2 exposes one accessor, d, which returns an o2.b_2.
 */
package g2;

public interface q_2 {
    o2.b_2 d();
}
