/*
 * Static string helpers for the query editor: escaping and unescaping text for XML, HTML and Java
 * literals, mapping Java values and JDBC type codes to SQL type names, and converting fonts,
 * colors, rectangles and byte sizes to and from text. The methods share no state beyond the
 * constant hex digit table used by the escaping code. The token-based helpers hand their splitting
 * to QuoteAwareTokenizer and only arrange the tokens it returns. Each parse and format pair,
 * parseFont with formatFont and parseRectangle with formatRectangle, uses one comma-separated
 * layout for both reading and writing.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class TextUtils {
   /**
    * Uppercase digits, so every hex escape written by escapeString uses A to F.
    */
   private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

   /**
    * escapes the characters '<','>','&','"' and '\'' with its xml equivalent.
    *
    * @param s the String to escape. May be <code>null</code>.
    * @return the escaped string
    */
   public static String escapeXml(String s) {
      // A null input yields the four-letter text "null" rather than an exception.
      if (s == null) return "null";
      final int len = s.length();
      // Doubling the length only sizes the initial buffer; it grows when more room is needed, e.g.
      // five '<' characters become 20 characters.
      final StringBuffer b = new StringBuffer(len * 2);
      char c;
      for (int i = 0; i < len; i++) {
         c = s.charAt(i);
         switch (c) {
            case '<':
               b.append("&lt;");
               break;
            case '>':
               b.append("&gt;");
               break;
            case '&':
               b.append("&amp;");
               break;
            case '"':
               b.append("&quot;");
               break;
            case '\'':
               b.append("&apos;");
               break;
            default:
               b.append(c);
               break;
         }
      }
      return b.toString();
   }

   /**
    * Escapes a string, either with Java style backslash escapes or, if html is set,
    * with html entities and line breaks.
    *
    * @param s      the String to escape
    * @param html   if this escaped String is to be interpreted by an html parser
    * @param spaces escape spaces with a backslash (not used in html mode)
    * @return the escaped string
    */
   public static String escapeString(String s, boolean html, boolean spaces) {
      // s must not be null; each character is mapped on its own, so the output for it depends only
      // on that character and the two flags.
      final int len = s.length();
      final StringBuffer b = new StringBuffer(len * 2);
      for (int i = 0; i < len; i++) {
         char ch = s.charAt(i);
         switch (ch) {
            case '\r':
               if (html) {
                  b.append("<BR>");
               } else {
                  b.append('\\');
                  b.append('r');
               }
               break;
            case '\n':
               if (html) {
                  b.append("<BR>");
               } else {
                  b.append('\\');
                  b.append('n');
               }
               break;
            case '\t':
               if (html) {
                  //this is more like a tab indent
                  b.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
               } else {
                  b.append('\\');
                  b.append('t');
               }
               break;
            // Form feed gets the backslash escape in both modes.
            case '\f':
               b.append('\\');
               b.append('f');
               break;
            case ' ':
               if (html) {
                  b.append("&nbsp;");
               } else {
                  //Only append slash if space has to be escaped
                  if (spaces) {
                     b.append('\\');
                  }
                  b.append(' ');
               }
               break;
            case '<':
               if (html) {
                  b.append("&lt;");
               } else {
                  b.append('<');
               }
               break;
            case '>':
               if (html) {
                  b.append("&gt;");
               } else {
                  b.append('>');
               }
               break;
            case '\"':
               if (html) {
                  b.append("&quot;");
               } else {
                  b.append('"');
               }
               break;
            // A backslash is doubled outside html mode and left single in html mode.
            case '\\':
               if (!html) {
                  b.append('\\');
               }
               b.append('\\');
               break;
            default:
               if ((ch >= 0x0020) && (ch <= 0x007e)) {
                  b.append(ch);
               } else {
                  //Typical unicode escaped 
                  if (html) {
                     b.append('&');
                     b.append('#');
                     b.append('x');
                  } else {
                     b.append('\\');
                     b.append('u');
                  }
                  // Shifting by 12, 8, 4 and 0 and masking picks the four nibbles of the 16-bit
                  // char from most to least significant.
                  b.append(hexDigit((ch >> 12) & 0xF));
                  b.append(hexDigit((ch >> 8) & 0xF));
                  b.append(hexDigit((ch >> 4) & 0xF));
                  b.append(hexDigit(ch & 0xF));
                  if (html) {
                     b.append(';');
                  }
               }
         }
      }
      return b.toString();
   }

   /**
    * Reverses the non-html escapes of escapeString: a backslash-u sequence gives one char from
    * four hex digits, backslash with t, r, n or f gives the control character, and a backslash
    * before any other character yields that character, so a doubled backslash becomes one. The
    * input must not end inside an escape, since charAt would then read past the end and throw.
    */
   public static String unescapeJava(String s) {
      int len = s.length();
      StringBuffer b = new StringBuffer(len);
      for (int i = 0; i < len; ) {
         char ch = s.charAt(i++);
         if (ch == '\\') {
            ch = s.charAt(i++);
            if (ch == 'u') {
               int u = 0;
               for (int j = 0; j < 4; j++) {
                  ch = s.charAt(i++);
                  switch (ch) {
                     case '0':
                     case '1':
                     case '2':
                     case '3':
                     case '4':
                     case '5':
                     case '6':
                     case '7':
                     case '8':
                     case '9':
                        // Each hex digit shifts the accumulated value left by four bits, so the
                        // digits 0, 0, e, 9 build 0, 0, 14 and then 233.
                        u = (u << 4) + ch - '0';
                        break;
                     case 'a':
                     case 'b':
                     case 'c':
                     case 'd':
                     case 'e':
                     case 'f':
                        u = (u << 4) + 10 + ch - 'a';
                        break;
                     case 'A':
                     case 'B':
                     case 'C':
                     case 'D':
                     case 'E':
                     case 'F':
                        u = (u << 4) + 10 + ch - 'A';
                        break;
                     default:
                        // Any non-hex character among the four digits stops the whole conversion.
                        throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                  }
               }
               b.append((char) u);
            } else {
               if (ch == 't')
                  ch = '\t';
               else
               if (ch == 'r')
                  ch = '\r';
               else
               if (ch == 'n')
                  ch = '\n';
               else
               if (ch == 'f') ch = '\f';
               b.append(ch);
            }
         } else {
            b.append(ch);
         }
      }
      return b.toString();
   }

   /**
    * Counts occurrences of ch and returns -1 for null. An occurrence preceded by a backslash
    * counts only when check is true: for a'b\'c and ch set to the quote, the result is 1 without
    * check and 2 with it. An occurrence at index 0 has no predecessor and always counts.
    */
   public static int countChar(String s, char ch, boolean check) {
      if (s == null) return -1;
      int count = 0;
      for (int i = 0; i < s.length(); i++) {
         if (s.charAt(i) == ch) {
            if (i >= 1) {
               //escaped occurrences only count if check is set
               if (s.charAt(i - 1) == '\\') {
                  if (check) {
                     count++;
                  }
               } else {
                  count++;
               }
            } else {
               count++;
            }
         }
      }
      return count;
   }

   /**
    * The order of tests matters: java.sql.Timestamp and java.sql.Time extend java.util.Date, so
    * they are matched before the Date test, which also catches java.sql.Date. A null value fails
    * every instanceof test and gives JAVA_OBJECT, as does any unlisted type.
    */
   public static String sqlTypeOfValue(Object value) {

      if (value instanceof String) {
         return "VARCHAR";
      } else if (value instanceof Byte) {
         return "TINYINT";
      } else if (value instanceof Boolean) {
         return "BOOLEAN";
      } else if (value instanceof Short) {
         return "SMALLINT";
      } else if (value instanceof Integer) {
         return "INTEGER";
      } else if ((value instanceof Long) || (value instanceof BigInteger)) {
         return "BIGINT";
      } else if ((value instanceof Double) || (value instanceof Float)) {
         return "DOUBLE";
      } else if (value instanceof BigDecimal) {
         return "DECIMAL";
      } else if (value instanceof Timestamp) {
         return "TIMESTAMP";
      } else if (value instanceof Time) {
         return "TIME";
      } else if (value instanceof Ref) {
         return "REF";
      } else if (value instanceof Date) {
         return "DATE";
      } else if (value instanceof Clob) {
         return "CLOB";
      } else if (value instanceof Blob) {
         return "BLOB";
      } else if ((value instanceof byte[]) || (value instanceof InputStream)) {
         return "LONGVARBINARY";
      } else if (value instanceof Reader) {
         return "LONGVARCHAR";
      } else {
         return "JAVA_OBJECT";
      }
   }

   /**
    * Scans the constants declared in java.sql.Types by reflection and returns the name of the
    * first one whose value equals sqlType, so passing Types.VARCHAR gives "VARCHAR". A code with
    * no match gives "OTHER"; null comes back only if reading a field throws.
    */
   public static String sqlTypeName(int sqlType) {
      try {
         final Field[] fields = Types.class.getDeclaredFields();
         for (int j = 0; j < fields.length; j++) {
            final String name = fields[j].getName();
            final int value = fields[j].getInt(null);
            if (value == sqlType) return name;
         }
         return "OTHER";
      } catch (Exception e) {
      }
      return null;
   }

   /**
    * Builds a lowercase #rrggbb string; the variable named green holds the blue component and the
    * one named blue holds green, and the final concatenation puts them back in red, green, blue
    * order. Example: Color(255, 8, 16) gives #ff0810.
    */
   public static String toHexColor(Color c) {
      String red = Integer.toHexString(c.getRed());
      String green = Integer.toHexString(c.getBlue());
      String blue = Integer.toHexString(c.getGreen());
      // Components below 16 give a single hex digit, so a leading zero keeps each pair two
      // characters wide.
      red = (red.length() == 1) ? "0" + red : red;
      green = (green.length() == 1) ? "0" + green : green;
      blue = (blue.length() == 1) ? "0" + blue : blue;
      return "#" + red + blue + green;
   }

   /**
    * Reads the name,size layout written by formatFont, e.g. "Dialog,12" gives a plain 12-point
    * Dialog font; style is not stored, so the font always comes back plain. Any failure, including
    * null input, a missing comma or a non-numeric size, returns null.
    */
   public static Font parseFont(String s) {
      try {
         // The name ends at the first comma and everything after that comma must parse as the
         // size.
         String name = s.substring(0, s.indexOf(","));
         int size = Integer.parseInt(s.substring(s.indexOf(",") + 1));
         return new Font(name, Font.PLAIN, size);
      } catch (Throwable t) {
      }
      return null;
   }

   public static String formatFont(Font f) {
      return f.getName().concat(",".concat(Integer.toString(f.getSize())));
   }

   /**
    * Picks the largest binary unit that the magnitude reaches and formats the quotient with up to
    * three fraction digits in the default locale, e.g. 1536 gives 1.5KB and -2048 gives -2KB. The
    * unit is chosen from the absolute value, and the sign is restored only at the end.
    */
   public static String formatSize(long size) {
      final String[] B = new String[]{"b", "KB", "MB", "GB"};
      final long MB = (long) Math.pow(2, 20);
      final long KB = (long) Math.pow(2, 10);
      final long GB = (long) Math.pow(2, 30);
      NumberFormat defaultNumberFormat = NumberFormat.getNumberInstance();
      defaultNumberFormat.setMaximumFractionDigits(3);
      double value;
      String type;
      long absSize = Math.abs(size);
      // Integer division is at least 1 exactly when absSize reaches the unit, so 1023 stays in
      // bytes.
      if (absSize / GB >= 1) {
         //Gb   
         value = (double) absSize / GB;
         type = B[3];
      } else if (absSize / MB >= 1) {
         //Mb   
         value = (double) absSize / MB;
         type = B[2];
      } else if (absSize / KB >= 1) {
         //Kb   
         value = (double) absSize / KB;
         type = B[1];
      } else {
         //b    
         value = absSize;
         type = B[0];
      }
      return defaultNumberFormat.format(value * ((size < 0) ? -1 : 1)) + type;
   }

   /**
    * Deletes the first case-insensitive match of condition; the index found in the upper-cased
    * copy is applied to the original text. With no match start is -1 and s comes back unchanged.
    * Example: removing "where" from "a WHERE b" gives "a  b" with two spaces.
    */
   public static String removeFirstIgnoreCase(String s, String condition) {
      StringBuffer buffer = new StringBuffer(s);
      int start = s.toUpperCase().indexOf(condition.toUpperCase());
      int end = start + condition.length();
      if (start >= 0 && end <= s.length()) {
         buffer.delete(start, end);
      }
      return buffer.toString();
   }

   /**
    * Collects names that follow ampersands. The tokenizer's first token is discarded; each round
    * then reads one name up to whitespace or a comma and consumes text up to the next "&". Running
    * out of tokens at that second step ends the loop with the last name already kept.
    */
   public static String[] splitTokens(String s) {
      QuoteAwareTokenizer tablesTokens = new QuoteAwareTokenizer(s, "&", true, true);
      List<String> columnNames = new ArrayList();
      if (tablesTokens.hasMoreTokens()) {
         tablesTokens.nextToken(); //skip the first token
      }
      while (tablesTokens.hasMoreTokens()) {
         String columnName = tablesTokens.nextTokenWithDelimiters(" \r\n\t,");
         columnNames.add(columnName);
         try {
            tablesTokens.nextTokenWithDelimiters("&"); //Ignore &
         } catch (NoSuchElementException nse) {
            break;
         }
      }
      return columnNames.toArray(new String[0]);
   }

   /**
    * For each key, in the map's iteration order, replaces the first occurrence of "&" followed by
    * the key with its value; keys and values must be Strings. Every key must occur in the current
    * text, otherwise indexOf gives -1 and replace throws. Example: {id=5} applied to "x = &id"
    * gives "x = 5".
    */
   public static String replaceAmpersandKeys(Map pairs, String s) {
      StringBuffer b = new StringBuffer(s);
      for (Iterator i = pairs.keySet().iterator(); i.hasNext(); ) {
         String key = (String) i.next();
         String value = (String) pairs.get(key);
         int start = b.toString().indexOf("&" + key);
         b.replace(start, start + key.length() + 1, value);
      }
      return b.toString();
   }

   /**
    * Reads up to four comma-separated integers as x, y, width and height, the layout
    * formatRectangle writes, e.g. "10,20,300,400". Missing values stay 0, values after the fourth
    * are parsed but ignored, and a non-integer throws NumberFormatException.
    */
   public static Rectangle parseRectangle(String s) {
      Rectangle r = new Rectangle(0, 0, 0, 0);
      QuoteAwareTokenizer tokens = new QuoteAwareTokenizer(s, ",", false, false);
      int count = 0;
      while (tokens.hasMoreTokens()) {
         int num = Integer.parseInt(tokens.nextToken());
         switch (count) {
            case 0: {
               r.setLocation(num, 0);
               break;
            }
            case 1: {
               r.setLocation(r.x, num);
               break;
            }
            case 2: {
               r.setSize(num, 0);
               break;
            }
            case 3: {
               r.setSize(r.width, num);
               break;
            }
         }
         count++;
      }
      return r;
   }

   /**
    * limit holds the buffer length at which the current line must end. Each token is followed by a
    * space, and a break goes in before a token when the token plus two characters would pass
    * limit. With max 10 and "hello world": "hello " takes 6; adding "world" needs 13, which passes
    * 10, so a newline comes first, limit becomes 17, and the result is "hello ", a newline, then
    * "world ".
    */
   public static String wrapText(int max, String s, String break_, boolean html) {
      StringBuffer b = new StringBuffer("");
      int limit = max;
      QuoteAwareTokenizer tokens = new QuoteAwareTokenizer(s, "\t\r\n ", false, true);
      while (tokens.hasMoreTokens()) {
         String token = tokens.nextToken();
         if (limit < b.length() + token.length() + 2) {
            b.append((html) ? "<br>" : "\n");
            if (break_ != null) {
               b.append(break_);
            }
            // Measured after the break text is appended, so break_ counts toward the next line's
            // width.
            limit = b.length() + max;
         }
         b.append(token).append(" ");
      }
      return b.toString();
   }

   /**
    * formats a rectangle as "x,y,width,height"
    */
   public static String formatRectangle(Rectangle r) {
      return "" + r.x + "," + r.y + "," + r.width + "," + r.height;
   }

   /**
    * Each CR, LF and tab becomes one space, so the length is kept and a CR LF pair turns into two
    * spaces; null gives the text "null".
    */
   public static String normalizeWhitespace(String s) {
      if (s == null) return "null";
      return s.replace('\r', ' ').replace('\n', ' ').replace('\t', ' ');
   }

   /**
    * Keeps the characters of s that do not occur in removes; a null s gives "null", while removes
    * must not be null.
    */
   public static String removeChars(String s, String removes) {
      if (s == null) return "null";
      final StringBuffer b = new StringBuffer("");
      char c;
      for (int i = 0; i < s.length(); i++) {
         c = s.charAt(i);
         if (removes.indexOf(c) < 0) {
            b.append(c);
         }
      }
      return b.toString();
   }

   /**
    * Masking to the low four bits keeps the index inside the 16-entry table for any argument.
    */
   private static char hexDigit(int x) {
      return hexDigits[x & 0xf];
   }

   /**
    * checks that every parameter has some content.
    *
    * @param parameters the parameters to check
    * @param number     the minimum number of parameters
    * @param optional   whether blank parameters are allowed
    * @param appliesTo  the entity, this check applies to
    * @throws IllegalArgumentException if there are fewer than number parameters, one of them is null,
    *                                  or one is blank while optional is false
    */
   public static void checkParameters(String[] parameters, int number, boolean optional, String appliesTo) {
      final String[] params = new String[]{appliesTo, Integer.toString(number)};
      // The count is compared with the array length, so parameters beyond number are allowed, and
      // each of them is still checked below.
      if (parameters.length < number) {
         throw new IllegalArgumentException("Not_Enough_Parameters");
      }
      for (int i = 0; i < parameters.length; i++) {
         if (parameters[i] == null) {
            throw new IllegalArgumentException("Not_Enough_Parameters");
         }
         // Null is rejected whatever optional says; an empty or whitespace-only string is rejected
         // only when optional is false. All three failures carry the same message text.
         if ((parameters[i].trim().length() == 0) && !optional) {
            throw new IllegalArgumentException("Not_Enough_Parameters");
         }
      }
   }
}
