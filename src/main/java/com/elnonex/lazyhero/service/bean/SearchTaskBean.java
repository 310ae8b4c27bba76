/*
 * Holds one mutable search key as a CharSequence, with a plain getter and setter.
 */
package com.elnonex.lazyhero.service.bean;

public class SearchTaskBean {

    private CharSequence key;

    public CharSequence getKey() {
        return key;
    }

    public void setKey(CharSequence key) {
        this.key = key;
    }
}
