package mellanor;

/**
 * All fields stay null or 0 until setValues is called. size has no getter here.
 */
public class ReleaseInfo
{

    private String id;
    private String name;
    private int size;

    public void setValues(String id, String name, int size)
    {
        this.id = id;
        this.name = name;
        this.size = size;
    }

    public String getId()
    {
        return this.id;
    }


    public String getName()
    {
        return this.name;
    }
}
