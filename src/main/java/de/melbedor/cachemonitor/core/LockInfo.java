package de.melbedor.cachemonitor.core;

/**
 * One line of the lock list returned by CM.M1, split into its eight pieces; the first six are the
 * columns of the lock table.
 */
public class LockInfo
{
    private static final String FIELD_SEPARATOR = "\u0013";
    private static final String STRIPPED_CHARACTER = "\u0001";
    private static final String INVALID = "return value from Caché invalid!";
    public String pid = "";
    public String lockReference = "";
    public String waiting = "";
    public String waitingType = "";
    public String flags = "";
    public String lockCount = "";
    public String piece7 = "";
    public String piece8 = "";

    public LockInfo( String line )
    {
        String[] pieces = line.replaceAll( STRIPPED_CHARACTER, "" ).split( FIELD_SEPARATOR );
        if (pieces.length != 8)
        {
            lockReference = INVALID;
            return;
        }
        // each piece starts with a one-character prefix that is skipped
        pid = pieces[0].substring( 1 );
        lockReference = pieces[1].substring( 1 );
        waiting = pieces[2].substring( 1 );
        waitingType = pieces[3].substring( 1 );
        flags = pieces[4].substring( 1 );
        lockCount = pieces[5].substring( 1 );
        piece7 = pieces[6].substring( 1 );
        piece8 = pieces[7].substring( 1 );
    }

    public boolean isValid()
    {
        return !lockReference.equals( INVALID );
    }
}
