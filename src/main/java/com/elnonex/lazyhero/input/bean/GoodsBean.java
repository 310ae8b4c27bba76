/*
 * Holds one order item's identifier, an updated price kept as a string and a paid price kept as a
 * float, and is Serializable so instances can go through Java serialization.
 */
package com.elnonex.lazyhero.input.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {

    private String orderGoodsId;
    /**
     * updatePrice is text while payPrice is a float, so callers convert between them themselves.
     */
    private String updatePrice;
    private float payPrice;

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public String getUpdatePrice() {
        return updatePrice;
    }

    public void setUpdatePrice(String updatePrice) {
        this.updatePrice = updatePrice;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(float payPrice) {
        this.payPrice = payPrice;
    }
}
