/*
 * Single-method callback whose onComplete takes no arguments and returns nothing.
 */
package app.main;

public interface ActionListener {

    void onComplete();

}
