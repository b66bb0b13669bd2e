package de.melbedor.cachemonitor.gui.qeditor;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates string tokens like StringTokenizer, but can also run backward. When quotes are
 * enabled, delimiters inside single or double quotes do not split tokens. Quote tracking is off by
 * default.
 */
public class QuoteAwareTokenizer
    implements Enumeration
{
    public static final int FORWARD = 0;
    public static final int BACKWARD = 1;
    /**
     * A quote preceded by a backslash is treated as an ordinary character.
     */
    private final String QUOTE_CHARS = "'\"";
    protected int currentPosition;
    /**
     * Forward, the exclusive end of the scan, which is the text length; backward, the exclusive
     * lower end, -1.
     */
    protected int limit;
    protected String text;
    protected String delimiters;
    protected boolean returnDelimiters;
    protected int quoteStartPosition = -1;
    protected char quoteChar = 0;
    protected boolean quotesDisabled = true;
    protected boolean skipDelimiters;
    protected int startPosition = 0;
    /**
     * Position where the last nextToken call began scanning, before separators were skipped.
     */
    protected int lastTokenPosition = -1;
    protected int direction = FORWARD;

  /**
   * Constructs a string tokenizer for the specified string.  All
   * characters in the delim argument are the delimiters
   * for separating tokens.
   * <p/>
   * If the retDelims flag is true, then the delimiter
   * characters are also returned as tokens.  Each delimiter
   * is returned as a string of length one.  If the flag is false,
   * the delimiter characters are skipped and only
   * serve as separators between tokens.
   *
   * @param  str        - a string to be parsed; null is treated as an empty string.
   * @param  delim      - the delimiters.
   * @param  returnDelims the flag indicating whether to return the delimiters as tokens.
   * @param  skipDelims the flag indicating whether consecutive delimiters are skipped.
   */
    public QuoteAwareTokenizer(String str, String delim, boolean returnDelims, boolean skipDelims)
    {
        // Null text is treated as empty, so later length and charAt calls need no null check.
        text = (str == null ? "" : str);
        delimiters = delim;
        returnDelimiters = returnDelims;
        skipDelimiters = skipDelims;
        // Setting the direction also resets, which computes the start and limit from the text.
        setDirection(FORWARD);
    }

    /**
     * Constructs a string tokenizer for the specified string. All characters in the <code>delim</code> argument are the
     * delimiters for separating tokens.
     * <p>If the <code>returnDelims</code> flag is <code>true</code>,
     * then the delimiter characters are also returned as tokens.
     * Each delimiter is returned as a string of length one.
     * If the flag is <code>false</code>, the delimiter characters
     * are skipped and only serve as separators between tokens.
     *
     * @param  str        - a string to be parsed.
     * @param  delim      - the delimiters.
     * @param  returnDelims the flag indicating whether to return the delimiters as tokens.
     */
    public QuoteAwareTokenizer(String str, String delim, boolean returnDelims)
    {
        this(str, delim, returnDelims, true);
    }

    /**
     * Constructs a string tokenizer for the specified string and delimiters. Delimiters are not returned as tokens.
     *
     * @param  str        - a string to be parsed.
     * @param  delim      - the delimiters.
     */
    public QuoteAwareTokenizer(String str, String delim)
    {
        this(str, delim, false, true);
    }

    /**
     * Constructs a string tokenizer for the specified string. The tokenizer uses the default delimiter set, which is
     * space, tab, "\n" and "\r". These delimiter characters are not returned as tokens.
     *
     * @param  str - a string to be parsed.
     */
    public QuoteAwareTokenizer(String str)
    {
        this(str, " \t\n\r", false, true);
    }

    /**
     * sets the returnDelimiters flag
     * @param returnDelims
     */
    public synchronized void setReturnDelimiters(boolean returnDelims)
    {
        returnDelimiters = returnDelims;
    }

    public String toString()
    {
        return text;
    }

    /**
     * set the direction of tokenize process and reset the tokenizer
     * @see FORWARD
     * @see BACKWARD
     * @param direction
     */
    public synchronized void setDirection(int direction)
    {
        this.direction = direction;
        reset();
    }

    /**
     * get the direction of tokenize
     * @return direction
     * @see FORWARD
     * @see BACKWARD
     */
    public int getDirection()
    {
        return direction;
    }

    /**
     * sets the new text value and reset the tokenizer
     * @param value
     */
    public synchronized void setText(String value)
    {
        value = (value == null ? "" : value);
        synchronized (this)
        {
            text = value;
            reset();
        }
    }

    /**
     * enables or disables the tokenizing of quotes
     * @param value
     * if true, delimiters inside quotes are not treated as delimiters
     */
    public void setQuotesEnabled(boolean value)

    {
        quotesDisabled = !value;
    }

    /**
     *
     * @return true if quotes are disabled
     */
    public boolean isQuotesDisabled()
    {
        return quotesDisabled;
    }

    /**
     * appends additional text to the tokenizer
     * @param value
     */
    public synchronized void appendText(String value)
    {
        if (value == null)
            return;
        // Forward, the limit moves to the new end so the appended text is scanned. Backward, the
        // scan runs down from the old last index, so the appended text is not reached until reset.
        switch (direction)
        {
            case BACKWARD:
                synchronized (this)
                {
                    text = text.concat(value);
                    break;
                }
            default:
                {
                    synchronized (this)
                    {
                        text = text.concat(value);
                        limit = text.length();
                        break;
                    }
                }
        }
    }

    /**
     * returns the next token in the current direction
     * @return the next token
     * @throws NoSuchElementException
     */
    public String nextToken()
    {
        String token = null;
        // Recorded before separators are skipped, so it may point at a delimiter rather than at
        // the token's first character.
        lastTokenPosition = currentPosition;
        switch (direction)
        {
            case BACKWARD:
                token = nextTokenBackward();
                break;
            default:
                {
                    token = nextTokenForward();
                }
        }
        return token;
    }

    public int getLastTokenPosition()
    {
        return lastTokenPosition;
    }

    /**
     * @return true if there are more tokens in the current direction
     */
    public boolean hasMoreTokens()
    {
        switch (direction)
        {
            case BACKWARD:

                return hasMoreBackward();
            default:
                {
                    return hasMoreForward();
                }
        }
    }

    /**
     * Calculates the number of times that this tokenizer's <code>nextToken</code> method can be called before it
     * generates an exception. The current position is not advanced.
     *
     * @return the number of tokens remaining in the string using the current delimiter set.
     */
    public int countTokens()
    {
        switch (direction)
        {
            case BACKWARD:
                return countTokensBackward();
            default:
                {
                    return countTokensForward();
                }
        }
    }

    /**
     * sets new delimiter chars and returns the next token
     * @param delimiters
     * @return the next token
     * @throws NoSuchElementException
     */
    public String nextTokenWithDelimiters(String delimiters)
    {
        // The new delimiters stay in force for all later calls.
        this.delimiters = delimiters;
        return nextToken();
    }

    /**
     *
     * @see java.util.Enumeration
     */
    public boolean hasMoreElements()
    {
        return hasMoreTokens();
    }

    /**
     *
     * @see java.util.Enumeration
     */
    public Object nextElement()
    {
        return nextToken();
    }

    /**
     * resets the tokenizer
     */
    public synchronized void reset()
    {
        synchronized (this)
        {


            switch (direction)
            {
                case BACKWARD:
                    // An empty text gives a start of -1, already at or below the limit, so there
                    // are no tokens.
                    startPosition = text.length() - 1;
                    limit = -1;
                    break;
                default:
                    {
                        startPosition = 0;
                        limit = text.length();
                        break;
                    }
            }
            quoteChar = 0;
            quoteStartPosition = -1;
            currentPosition = startPosition;
            lastTokenPosition = currentPosition;
        }
    }

    /**
     * Tokenize the text and return all tokens
     * @see nextToken
     * @return the list of all tokens
     */
    public String[] getTokens()
    {
        reset();
        // The array is sized by countTokens, so both must agree on the token count; a surplus
        // token would overflow the array and a shortfall leaves trailing nulls.
        String[] result = new String[countTokens()];
        int i = 0;
        while (hasMoreTokens())
        {
            result[i++] = nextToken();
        }
        return result;
    }
    /**
     * get the char before the last token position
     * @return char[i-1] or /0 if index < 0
     */

    protected char getPreviousChar()
    {
        try
        {
            // For the first position the index is -1; the exception is caught and 0 returned.
            return text.charAt(getLastTokenPosition() - 1);
        }
        catch (Throwable ex)
        {
            return 0;
        }
    }

    /**
     * countTokens forwardwards
     * @return number of Tokens
     */
    protected int countTokensForward()
    {
        int count = 0;
        // Works on a copy of the position, so the tokenizer does not advance; isDelimiterAt still
        // updates the shared quote state.
        int currpos = currentPosition;
        while (currpos < limit)
        {
            while ((!returnDelimiters &&
                (currpos < limit) &&
                (isDelimiterAt(currpos))))
            {

                if (skipDelimiters || currpos == 0 || (delimiters.indexOf(text.charAt(currpos - 1)) >= 0))
                {
                    currpos++;
                    if (!skipDelimiters && (delimiters.indexOf(text.charAt(currpos - 1)) >= 0))
                    {
                        count++;
                    }
                }
                else if (!skipDelimiters && (delimiters.indexOf(text.charAt(currpos - 1)) < 0))
                {
                    currpos++;
                }
            }
            if (currpos >= limit)
            {
                break;
            }
            int start = currpos;
            while (currpos < limit && ((!returnDelimiters && currpos == start) || !isDelimiterAt(currpos)))
            {
                currpos++;
            }
            if (returnDelimiters && isDelimiterAt(currpos))
            {
                currpos++;
            }
            count++;
        }
        return count;
    }

    /**
     * countTokens backwards
     * @return number of tokens
     */
    protected int countTokensBackward()
    {
        int count = 0;
        int currpos = currentPosition;
        while (currpos > limit)
        {
            while ((!returnDelimiters &&
                (currpos > limit) &&
                (isDelimiterAt(currpos))))
            {
                if (!skipDelimiters && currpos + 1 < text.length() && (delimiters.indexOf(text.charAt(currpos + 1)) < 0))
                {
                    currpos--;
                }
                else if (!skipDelimiters && (currpos + 1 >= text.length() || delimiters.indexOf(text.charAt(currpos + 1)) >= 0))
                {
                    count++;
                    currpos--;
                }
                else if (skipDelimiters)
                {
                    currpos--;
                }
            }
            if (currpos <= limit)
            {
                break;
            }
            int start = currpos;
            while (currpos > limit && delimiters.indexOf(text.charAt(currpos)) < 0)
            {
                currpos--;
            }
            if (returnDelimiters && (start == currpos) && isDelimiterAt(currpos))
            {
                currpos--;
            }
            count++;
        }
        return count;
    }

    protected String nextTokenForward()
    {
        skipSeparatorsForward();
        if (currentPosition >= limit)
        {
            throw new NoSuchElementException();
        }
        int start = currentPosition;
        quoteStartPosition = -1;
        while (currentPosition < limit && !isDelimiterAt(currentPosition))
        {
            currentPosition++;
        }
        // With returnDelimiters on, a delimiter at the start is returned as its own one-character
        // token.
        if (returnDelimiters && (start == currentPosition))
        {
            currentPosition++;
            return Character.toString(text.charAt(start));
        }
        // Step past the closing delimiter; at the end go to limit + 1 so the substring still ends
        // at limit. Example: with "ab,c" and ",", the first call stops at 2, moves to 3 and
        // returns "ab"; the second reaches 4, sets 5 and returns "c".
        if (currentPosition < limit)
        {
            currentPosition++;
        }
        else
        {
            currentPosition = limit + 1;
        }
        return text.substring(start, currentPosition - 1);
    }

    protected String nextTokenBackward()
    {
        skipSeparatorsBackward();
        if (currentPosition <= limit)
        {
            throw new NoSuchElementException();
        }
        int start = currentPosition;
        while (currentPosition > limit && !isDelimiterAt(currentPosition))
        {
            currentPosition--;
        }
        // A delimiter directly at the current position yields an empty token and one step left, so
        // adjacent delimiters produce empty strings.
        if (!returnDelimiters && start == currentPosition)
        {
            currentPosition--;
            return new String("");
        }
        currentPosition--;
        if (currentPosition > limit)
        {
            return text.substring(currentPosition + 2, start + 1);
        }
        else
        {
            return text.substring(currentPosition + 2, start + 1);
        }

    }

    protected void skipSeparatorsForward()
    {
        while (!returnDelimiters && (currentPosition < limit) && (isDelimiterAt(currentPosition)) && skipDelimiters)
            currentPosition++;
    }

    protected void skipSeparatorsBackward()
    {
        while (!returnDelimiters && (currentPosition > limit) && (isDelimiterAt(currentPosition)) && skipDelimiters)
            currentPosition--;
    }

    protected boolean hasMoreForward()
    {
        skipSeparatorsForward();
        return currentPosition < limit;
    }

    protected boolean hasMoreBackward()
    {
        skipSeparatorsBackward();
        return currentPosition > limit;
    }

    /**
     * a char is a delimiter if its not inside a string  and it is one of the delimiter chars
     * @param position
     * @return if the char at position is a delimiter
     */
    protected boolean isDelimiterAt(int position)
    {
        boolean res = false;
        // Out-of-range positions are never delimiters, which ends the scans at both ends of the
        // text.
        if (position < 0 || position >= text.length())
            return false;
        // Quote state is updated on every probe, so positions must be probed in scan order for it
        // to stay correct.
        boolean inQuote = updateQuoteState(position);
        res = delimiters.indexOf(text.charAt(position)) >= 0;
        // A delimiter inside quotes is part of the token.
        if (inQuote)
        {
            return false;
        }
        else
        {
            return res;
        }

    }

    protected boolean updateQuoteState(int position)
    {
        if (quotesDisabled || position < 0 || (position >= text.length()))
        {
            return false;
        }
        try
        {
            // A quote char that matches the open quote closes it; any other quote char becomes the
            // new open quote. A quote char itself returns true, so it is never a delimiter.
            boolean inQuote = QUOTE_CHARS.indexOf(text.charAt(position)) >= 0;
            if (position >= 1 && text.charAt(position - 1) == '\\')
            {
                inQuote = false;
            }
            if (inQuote)
            {
                if (quoteChar == text.charAt(position))
                {
                    quoteChar = 0;
                    quoteStartPosition = -1;
                }
                else
                {
                    quoteChar = text.charAt(position);
                    quoteStartPosition = position;
                }
            }
            else
            {
                switch (direction)
                {
                    case BACKWARD:
                        // Backward, the quote opens to the right, so positions below its start are
                        // inside it; with no open quote the start is -1 and nothing is.
                        inQuote = position < quoteStartPosition;
                        break;
                    default:
                        {
                            // Forward, positions after an open quote's start are inside it.
                            inQuote = (position > quoteStartPosition && quoteStartPosition >= 0);
                        }
                }
            }
            return inQuote;

        }
        catch (Throwable ex)
        {
            return false;
        }

    }

}
