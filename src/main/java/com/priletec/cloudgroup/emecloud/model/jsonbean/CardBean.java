/*
 * Wraps a card number together with an int id. Both the picker text and toString return the card
 * number, so any list display shows the number.
 */
package com.priletec.cloudgroup.emecloud.model.jsonbean;

/**
 * 选择器的一项，显示 getPickerViewText()
 */
public class CardBean {
    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public String getPickerViewText() {
        return cardNo;
    }

    @Override
    public String toString() {
        return cardNo;
    }
}
