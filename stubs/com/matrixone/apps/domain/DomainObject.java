// Stand-in for ENOVIA's DomainObject: reads the context's in-memory database.
package com.matrixone.apps.domain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.StringList;

public class DomainObject
{
    // to[Rel].from.<select> or from[Rel].to.<select>
    private static final Pattern PATH = Pattern.compile("(to|from)\\[([^\\]]+)\\]\\.(?:from|to)\\.(.+)");

    private String id;

    public DomainObject()
    {
    }

    public DomainObject(String id)
    {
        this.id = id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    // the first value of the select, "" where nothing is connected
    public String getInfo(Context context, String select)
    {
        StringList values = getInfoList(context, select);
        return values.isEmpty() ? "" : values.get(0);
    }

    // the values of the select, one for each object reached
    protected StringList getInfoList(Context context, String select)
    {
        StringList values = new StringList();
        Matcher path = PATH.matcher(select);
        if (!path.matches()) {
            values.add("id".equals(select) ? id : context.objects.get(id).getOrDefault(select, ""));
            return values;
        }
        boolean to = "to".equals(path.group(1));
        for (String[] connection : context.connections) {
            if (connection[0].equals(path.group(2)) && connection[to ? 2 : 1].equals(id)) {
                values.addAll(new DomainObject(connection[to ? 1 : 2]).getInfoList(context, path.group(3)));
            }
        }
        return values;
    }
}
