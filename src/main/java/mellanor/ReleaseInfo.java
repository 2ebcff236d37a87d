package mellanor;

/**
 * All fields stay null or 0 until setValues is called. buildNumber has no getter here.
 */
public class ReleaseInfo
{

    private String version;
    private String url;
    private int buildNumber;

    public void setValues(String version, String url, int buildNumber)
    {
        this.version = version;
        this.url = url;
        this.buildNumber = buildNumber;
    }

    public String getVersion()
    {
        return this.version;
    }


    public String getUrl()
    {
        return this.url;
    }
}
