/*
 * Holds one banner's image address, action type, action and button label, all set once in the
 * constructor; there are no setters, and actionType has no getter.
 */
package ir.soldeno.mankan.adapter;

public class BannerItem {

    private String image;
    private String actionType;
    private String action;
    private String actionBtn;

    public BannerItem(String image, String actionType, String action, String actionBtn) {
        this.image = image;
        this.actionType = actionType;
        this.action = action;
        this.actionBtn = actionBtn;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public String getActionBtn() {
        return actionBtn;
    }

}
