/*
 * Holds one market order: its platinum price, quantity, type and last update time. It also holds a
 * UserBean for the player who placed it, with their in-game name, status and when they were last
 * seen. The classes only store these values; order_type and status are free text, and nothing here
 * checks them against the expected words.
 */
package dys.com.warframe.bean;

/**
 * One order of warframe.market: order_type is "sell" or "buy", the price is in platinum.
 */
public class SearchPriceUserBean {

    /**
     * Whole platinum only; as an int it cannot hold a fractional price.
     */
    private int platinum;
    private int quantity;
    private String order_type;
    /**
     * Kept as the text received. Nothing here parses it into a time, and last_seen below is kept
     * the same way.
     */
    private String last_update;
    private UserBean user;

    public int getPlatinum() {
        return platinum;
    }

    public void setPlatinum(int platinum) {
        this.platinum = platinum;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The player behind the order; status is "offline" when not online.
     */
    public static class UserBean {

        private String ingame_name;
        private String status;
        private String last_seen;

        public String getIngame_name() {
            return ingame_name;
        }

        public void setIngame_name(String ingame_name) {
            this.ingame_name = ingame_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLast_seen() {
            return last_seen;
        }

        public void setLast_seen(String last_seen) {
            this.last_seen = last_seen;
        }
    }
}
