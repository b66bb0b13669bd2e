/*
 * Wraps one column value together with its class and a null marker, and offers static helpers that
 * turn values into display text or into SQL literal text. Display text shows null as "(null)". The
 * literal builders write NULL unquoted and wrap dates, times and timestamps in single quotes.
 * escapeQuotes doubles single quotes so a string can sit inside a quoted literal.
 */
package de.melbedor.cachemonitor.metaengine;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public final class SqlValue 
{
  private static final String NULL_DISPLAY = "(null)";
  private static final String NULL_LITERAL = "NULL";
  
  /**
   * toString checks this before value, so a present value can still display as null; clear does
   * not reset it.
   */
  public boolean isNull;
  public Object value;
  public Class valueClass;
  
  
  public SqlValue(Object value, Class valueClass, boolean isNull)
  {
    this.isNull = isNull;
    this.value = value;
    this.valueClass = valueClass;
  }
  
  public void clear()
  {
    this.value = null;
    this.valueClass = null;
  }
  
  @Override
  public String toString()
  {
    if (this.isNull)
    {
      return NULL_DISPLAY;
    } else {
      return toDisplayString(this.value);
    }
  }

  /**
   * Whole floats and doubles lose their ".0": 3.0 becomes "3" while 3.5 stays "3.5", and 1.0E10
   * keeps its form because it ends in "E10".
   */
  public static String toDisplayString(Object value)
  {
    if (value == null) { return NULL_DISPLAY; }
    
    if (value instanceof Float || value instanceof Double)
    {
      // drop a trailing ".0" from whole-number floating point values
      String valueString = value.toString();
      if (valueString.endsWith(".0")) 
      { 
        return valueString.substring(0, valueString.length() -2); 
      } else {
        return valueString;
      }
    }
    
    if (value instanceof Timestamp)
    {
      value.toString();
    }
    
    return value.toString();
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null) { return false; }
    
    if (obj instanceof SqlValue)
    {
      final Object other = ((SqlValue) obj).value;
      return this.value == null ? other == null : this.value.equals(other);
    } else {
      return this.value == null ? false : this.value.equals(obj);
    }
  }
  
  /**
   * Null gives an empty string, and input without a quote is returned as is; otherwise each '
   * becomes '', so it's becomes it''s.
   */
  public static String escapeQuotes(String psStringData)
  {
    if (psStringData == null) { return new String();}
    
    if (psStringData.indexOf("'") == -1) { return psStringData; }
    
    final StringBuilder lsbBuffer = new StringBuilder();
    
    for (int i=0; i < psStringData.length(); i++)
    {
      if (psStringData.charAt(i) == '\'')
      {
        lsbBuffer.append("''");
      } else {
        lsbBuffer.append(psStringData.charAt(i));
      }
    }
    
    return lsbBuffer.toString();
    
    
  }
  
  /**
   * Appends the value's toString with no quoting or escaping, so strings come out bare; null
   * becomes the keyword NULL rather than "(null)".
   */
  public static String toSqlLiteral(Object value)
  {
    final StringBuilder lsbLiteral = new StringBuilder();
    
    if (value != null) 
    {
      lsbLiteral.append(value); 
    } else {
      lsbLiteral.append(NULL_LITERAL);
    }
    
    return lsbLiteral.toString();
  }

  /**
   * Wraps the timestamp's toString in single quotes, and null gives unquoted NULL; dateLiteral and
   * timeLiteral below follow the same pattern.
   */
  public static String timestampLiteral(java.sql.Timestamp timestamp)
  {
    final StringBuilder lsbLiteral = new StringBuilder();
    
    if (timestamp != null)
    {
      lsbLiteral.append('\'');
      lsbLiteral.append(timestamp.toString());
      lsbLiteral.append('\'');
    } else {
      lsbLiteral.append(NULL_LITERAL);
    }
    
    return lsbLiteral.toString();
  }
  
  public static String dateLiteral(Date date)
  {
    final StringBuilder lsbLiteral = new StringBuilder();
    if (date != null)
    {
      lsbLiteral.append('\'');
      lsbLiteral.append(date.toString());
      lsbLiteral.append('\'');
    } else {
      lsbLiteral.append(NULL_LITERAL);
    }
    
    return lsbLiteral.toString();
  }
  
  public static String timeLiteral(Time time)
  {
    final StringBuilder lsbLiteral = new StringBuilder();
    if (time != null)
    {
      lsbLiteral.append('\'');
      lsbLiteral.append(time.toString());
      lsbLiteral.append('\'');
    } else {
      lsbLiteral.append(NULL_LITERAL);
    }
    
    return lsbLiteral.toString();
  }
}
