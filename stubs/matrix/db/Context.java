// Stand-in for ENOVIA's matrix.db.Context: the session, with an in-memory database.
package matrix.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Context
{
    public final Map<String, Map<String, String>> objects = new HashMap<>(); // id -> select -> value
    public final Map<String, List<String>> policies = new HashMap<>(); // policy -> states in order
    public final List<String[]> connections = new ArrayList<>(); // {relationship, from id, to id}
    public final List<String> errors = new ArrayList<>(); // messages raised by MQL error

    public Locale getLocale()
    {
        return Locale.ENGLISH;
    }
}
