package net.brcdev.shopgui.shop;

/**
 * Stand-in for ShopGUIPlus's ShopManager: only its kinds of transaction.
 */
public class ShopManager {

    public enum ShopAction {
        BUY,
        SELL,
        SELL_ALL
    }
}
