/*
 * Holds one shop's profile, its fish list and a list of strings about likes, all reachable through
 * plain getters and setters. ShopInfoModel keeps these objects in its shared list and looks them
 * up by shop ID. SortByRange filters them by the exact text of the range field. The two
 * comparators order them by heart count or by name. Implements Serializable, so the fish and liked
 * lists go with it when it is serialized.
 */
package hnim.minh.admin.appmfishstore.mclass;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopInfo implements Serializable{
    /**
     * Every profile value is text, including birthday, phone and opening time; nothing parses or
     * checks these formats.
     */
    String shopName, shopStatus, shopFb, shopRange, shopOwner, shopOwnerBirthday, shopTime, shopPhone, shopAddress,shopUrlAvatar,shopID, shopMainFish;
    /**
     * The only numeric field; sortHeart subtracts these values to order shops from most to fewest
     * hearts.
     */
    int shopHeart;
    ArrayList<Fish> listFishes;
    /**
     * Only the list is stored here; nothing in this class adds to it or reads its contents.
     */
    ArrayList<String> listShopLiked;

    /**
     * Argument order differs from field order: ID comes first, and main fish comes before hearts
     * and avatar. Both lists are stored by reference, so later changes made through the caller's
     * list show up in this shop.
     */
    public ShopInfo(String shopID,String shopName, String shopStatus, String shopFb, String shopRange, String shopOwner, String shopOwnerBirthday, String shopTime, String shopPhone, String shopAddress,String shopMainFish, int shopHeart, String shopUrlAvatar,  ArrayList<Fish> listFishes, ArrayList<String> listShopLiked) {
        this.listFishes = listFishes;
        this.shopName = shopName;
        this.shopID = shopID;
        this.shopStatus = shopStatus;
        this.shopFb = shopFb;
        this.shopRange = shopRange;
        this.shopOwner = shopOwner;
        this.shopOwnerBirthday = shopOwnerBirthday;
        this.shopTime = shopTime;
        this.shopPhone = shopPhone;
        this.shopAddress = shopAddress;
        this.shopHeart = shopHeart;
        this.shopUrlAvatar = shopUrlAvatar;
        this.shopMainFish = shopMainFish;
        this.listShopLiked = listShopLiked;
    }

    /**
     * Returns the stored list itself, so adding to it changes this shop directly.
     */
    public ArrayList<String> getListShopLiked() {
        return listShopLiked;
    }

    public void setListShopLiked(ArrayList<String> listShopLiked) {
        this.listShopLiked = listShopLiked;
    }

    /**
     * There is no setter for the ID, so it can only be given through the full constructor;
     * ShopInfoModel.findShopByID calls equals on this value.
     */
    public String getShopID() {
        return shopID;
    }

    public String getShopMainFish() {
        return shopMainFish;
    }

    public void setShopMainFish(String shopMainFish) {
        this.shopMainFish = shopMainFish;
    }

    /**
     * Leaves all strings and lists null and shopHeart at 0; getShopID then returns null.
     */
    public ShopInfo() {

    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getShopFb() {
        return shopFb;
    }

    public void setShopFb(String shopFb) {
        this.shopFb = shopFb;
    }

    /**
     * SortByRange matches this value exactly and case-sensitively against "Miền Bắc", "Miền Trung"
     * or "Miền Nam", so any other spelling drops the shop from every region filter.
     */
    public String getShopRange() {
        return shopRange;
    }

    public void setShopRange(String shopRange) {
        this.shopRange = shopRange;
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    public String getShopOwnerBirthday() {
        return shopOwnerBirthday;
    }

    public void setShopOwnerBirthday(String shopOwnerBirthday) {
        this.shopOwnerBirthday = shopOwnerBirthday;
    }

    public String getShopTime() {
        return shopTime;
    }

    public void setShopTime(String shopTime) {
        this.shopTime = shopTime;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public int getShopHeart() {
        return shopHeart;
    }

    public void setShopHeart(int shopHeart) {
        this.shopHeart = shopHeart;
    }

    public String getShopUrlAvatar() {
        return shopUrlAvatar;
    }

    public void setShopUrlAvatar(String shopUrlAvatar) {
        this.shopUrlAvatar = shopUrlAvatar;
    }

    public ArrayList<Fish> getListFishes() {
        return listFishes;
    }

    public void setListFishes(ArrayList<Fish> listFishes) {
        this.listFishes = listFishes;
    }
}
