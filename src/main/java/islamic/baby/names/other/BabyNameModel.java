package islamic.baby.names.other;

/**
 * One row of tblName as the lists and the detail pager pass it on. charToSearch is the search key
 * the row was fetched with, and res the status of the database task that returned it.
 */
public class BabyNameModel
{
    private long id;
    private String name, mean, gender, charToSearch, res;
    private int isFav;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getMean() { return mean; }

    public void setMean(String mean) { this.mean = mean; }

    public String getGender() { return gender; }

    public void setGender(String gender) { this.gender = gender; }

    public int getIsFav() { return isFav; }

    public void setIsFav(int isFav) { this.isFav = isFav; }

    public String getCharToSearch() { return charToSearch; }

    public void setCharToSearch(String charToSearch) { this.charToSearch = charToSearch; }

    public String getRes() { return res; }

    public void setRes(String res) { this.res = res; }
}
