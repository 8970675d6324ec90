package com.bralazo.viewfinder.process;

/**
 * @Description: One AutoFind field: its simple name, which is also its R.id name, and its type.
 */
public class ViewBinding
{
    private String mName;
    private String mType;

    public ViewBinding(String name, String type)
    {
        mName = name;
        mType = type;
    }

    public String getName()
    {
        return mName;
    }

    public String getType()
    {
        return mType;
    }

    /**
     * findView returns View, so any other field type needs a cast.
     */
    public boolean requiresCast()
    {
        return !AutoFindProcessor.VIEW_TYPE.equals(mType);
    }
}
