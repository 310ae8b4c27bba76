/*
 * Callback pair for validating a keyboard's action and setting its action label.
 */
package com.elnonex.lazyhero.input.interf;

public interface KeyboardInterface {

    void validAction();

    void setAction(String actionLable);
}
