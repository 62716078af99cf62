/*
 * Holds one market listing: item name, category, class, property text, polarity and platform, the
 * seller's name, status and level, and integer counters and flags for price, selling, reset count,
 * locking and trade progress. Numeric fields are Java ints, so a value a deserializer never sets
 * reads as 0, which cannot be told apart from a real 0. Every field has a plain getter and setter,
 * with the last_Update pair placed at the end of the class.
 */
package dys.com.warframe.bean;

public class SearchRivenMarketBean {

    private String item_Name;
    private String item_Cate;
    private String item_Class;
    private String item_Property;
    private int item_Price;
    private String user_Name;
    private String item_Id;
    private int user_Status;
    /**
     * last_Update and last_In are ints, so they hold at most 2,147,483,647. That is enough for
     * epoch seconds but not for epoch milliseconds.
     */
    private int last_Update;
    private int item_Status;
    private int item_Level;
    /**
     * isSell and isVeiled are int flags, not booleans, so callers compare them against numbers
     * rather than test them directly.
     */
    private int isSell;
    private int item_ResetNum;
    private int last_In;
    /**
     * lockingNum is an int kept beside the lockingUser string. Nothing in this class keeps the two
     * consistent.
     */
    private int lockingNum;
    private String lockingUser;
    /**
     * business_Process and customer_Process are two independent ints. This bean neither ties them
     * to each other nor to success_UserId.
     */
    private int business_Process;
    private int customer_Process;
    private String success_UserId;
    private int item_Dan;
    private String item_Polarity;
    /**
     * Typed Object, so whatever the deserializer builds for it, whether string, number, map or
     * list, is stored as is. Callers must check its runtime type before casting.
     */
    private Object item_Platform;
    private int isVeiled;
    private int user_Level;

    public String getItem_Name() {
        return item_Name;
    }

    public void setItem_Name(String item_Name) {
        this.item_Name = item_Name;
    }

    public String getItem_Cate() {
        return item_Cate;
    }

    public void setItem_Cate(String item_Cate) {
        this.item_Cate = item_Cate;
    }

    public String getItem_Class() {
        return item_Class;
    }

    public void setItem_Class(String item_Class) {
        this.item_Class = item_Class;
    }

    public String getItem_Property() {
        return item_Property;
    }

    public void setItem_Property(String item_Property) {
        this.item_Property = item_Property;
    }

    /**
     * The price is read and written as a whole int, with no scaling or currency applied here.
     */
    public int getItem_Price() {
        return item_Price;
    }

    public void setItem_Price(int item_Price) {
        this.item_Price = item_Price;
    }

    public String getUser_Name() {
        return user_Name;
    }

    public void setUser_Name(String user_Name) {
        this.user_Name = user_Name;
    }

    public String getItem_Id() {
        return item_Id;
    }

    public void setItem_Id(String item_Id) {
        this.item_Id = item_Id;
    }

    public int getUser_Status() {
        return user_Status;
    }

    public void setUser_Status(int user_Status) {
        this.user_Status = user_Status;
    }

    public int getItem_Status() {
        return item_Status;
    }

    public void setItem_Status(int item_Status) {
        this.item_Status = item_Status;
    }

    public int getItem_Level() {
        return item_Level;
    }

    public void setItem_Level(int item_Level) {
        this.item_Level = item_Level;
    }

    public int getIsSell() {
        return isSell;
    }

    public void setIsSell(int isSell) {
        this.isSell = isSell;
    }

    public int getItem_ResetNum() {
        return item_ResetNum;
    }

    public void setItem_ResetNum(int item_ResetNum) {
        this.item_ResetNum = item_ResetNum;
    }

    public int getLast_In() {
        return last_In;
    }

    public void setLast_In(int last_In) {
        this.last_In = last_In;
    }

    public int getLockingNum() {
        return lockingNum;
    }

    public void setLockingNum(int lockingNum) {
        this.lockingNum = lockingNum;
    }

    public String getLockingUser() {
        return lockingUser;
    }

    public void setLockingUser(String lockingUser) {
        this.lockingUser = lockingUser;
    }

    public int getBusiness_Process() {
        return business_Process;
    }

    public void setBusiness_Process(int business_Process) {
        this.business_Process = business_Process;
    }

    public int getCustomer_Process() {
        return customer_Process;
    }

    public void setCustomer_Process(int customer_Process) {
        this.customer_Process = customer_Process;
    }

    public String getSuccess_UserId() {
        return success_UserId;
    }

    public void setSuccess_UserId(String success_UserId) {
        this.success_UserId = success_UserId;
    }

    public int getItem_Dan() {
        return item_Dan;
    }

    public void setItem_Dan(int item_Dan) {
        this.item_Dan = item_Dan;
    }

    public String getItem_Polarity() {
        return item_Polarity;
    }

    public void setItem_Polarity(String item_Polarity) {
        this.item_Polarity = item_Polarity;
    }

    /**
     * Returns the stored Object unchanged. A cast to the wrong type fails at the call site with
     * ClassCastException.
     */
    public Object getItem_Platform() {
        return item_Platform;
    }

    public void setItem_Platform(Object item_Platform) {
        this.item_Platform = item_Platform;
    }

    public int getIsVeiled() {
        return isVeiled;
    }

    public void setIsVeiled(int isVeiled) {
        this.isVeiled = isVeiled;
    }

    public int getUser_Level() {
        return user_Level;
    }

    public void setUser_Level(int user_Level) {
        this.user_Level = user_Level;
    }

    /**
     * An ordinary accessor pair for last_Update, placed apart from the others.
     */
    public int getLast_Update() {
        return last_Update;
    }

    public void setLast_Update(int last_Update) {
        this.last_Update = last_Update;
    }
}
