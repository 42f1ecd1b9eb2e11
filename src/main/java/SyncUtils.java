/*
 * Static helpers shared with ItemList: the current sync list and sync flags, UI texts loaded once
 * from a classpath properties file, and small functions over entries. An entry is an Object[] with
 * fixed slots: 0 address, 1 name, 3 type, 5 status, 7 checksum and 9 parent path. Folder paths use
 * the form "/a/b/", with "/" as the root. normalizePath and formatPath together turn any raw path
 * into that form.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

public final class SyncUtils
{
	/**
	 * The tests compare entries against the list held here; because the field is static, it is
	 * shared by every ItemList in the JVM.
	 */
	public static ItemList syncList;
	public static boolean useWwwPrefix;
	public static long lastSyncTime;

	private static final Properties texts = new Properties();

	/**
	 * If loading fails here, the class cannot be used: the first access throws
	 * ExceptionInInitializerError, and later accesses throw NoClassDefFoundError.
	 */
	static
	{
		try ( InputStream in = SyncUtils.class.getResourceAsStream( "/texts.properties" ) )
		{
			texts.load( in );
		}
		catch ( IOException e )
		{
			throw new ExceptionInInitializerError( e );
		}
	}

	public static String getText( int i )
	{
		// Keys are the decimal form of the number; a missing key gives "" instead of null.
		return texts.getProperty( String.valueOf( i ), "" );
	}

	public static String getString( int i )
	{
		return getText( i );
	}

	public static boolean startsWith( String s, char c )
	{
		return s != null && s.length() > 0 && s.charAt( 0 ) == c;
	}

	public static boolean endsWith( String s, char c )
	{
		return s != null && s.length() > 0 && s.charAt( s.length() - 1 ) == c;
	}

	public static int max( int i, int j )
	{
		return Math.max( i, j );
	}

	public static int getInt( Object aobj[], int i )
	{
		// A null slot reads as 0; a slot holding anything other than an Integer throws
		// ClassCastException.
		return aobj[i] == null ? 0 : ( ( Integer ) aobj[i] ).intValue();
	}

	public static byte getType( Object aobj[] )
	{
		// The cast keeps only the low byte, so a stored 200 reads back as -56.
		return ( byte ) getInt( aobj, 3 );
	}

	public static boolean hasType( Object aobj[], int i )
	{
		return getType( aobj ) == i;
	}

	public static Object[] entryAt( Vector vector, int i )
	{
		// Out-of-range indexes, including negative ones, give null instead of throwing.
		return i < 0 || i >= vector.size() ? null : ( Object[] ) vector.elementAt( i );
	}

	// Removes the null slots, keeping the order of the others.
	public static void compact( Vector vector )
	{
		// The loop counts down so that each removal shifts only slots that have already been
		// checked.
		for ( int i = vector.size(); --i >= 0; )
		{
			if ( vector.elementAt( i ) == null )
			{
				vector.removeElementAt( i );
			}
		}
	}

	// Sorts the first i entries by name, ignoring case, with null slots last.
	public static void sort( Vector vector, int i )
	{
		// Sorting a subList view reorders the Vector in place. An i larger than size() throws, and
		// a non-String name throws. For example, "b", "C", "a" becomes a, b, C.
		Collections.sort( vector.subList( 0, i ), ( a, b ) -> a == null ? ( b == null ? 0 : 1 ) : b == null ? -1 : ( ( String ) ( ( Object[] ) a )[1] ).compareToIgnoreCase( ( String ) ( ( Object[] ) b )[1] ) );
	}

	// Joins with exactly one '/' between parent and name.
	public static String joinPath( String s, String s1 )
	{
		// joinPath("/a", "/b/") gives "/a/b/", and joinPath("/", "x") gives "/x".
		return ( endsWith( s, '/' ) ? s : s + '/' ) + ( startsWith( s1, '/' ) ? s1.substring( 1 ) : s1 );
	}

	// The non-empty segments joined by single '/', without leading or trailing '/'.
	public static String normalizePath( String s )
	{
		// "/news//world" gives "news/world", and formatPath turns that into "/news/world/"; both
		// "" and "/" give "".
		StringBuffer stringbuffer = new StringBuffer( s.length() );
		String as[] = s.split( "/" );
		for ( int i = 0; i < as.length; i++ )
		{
			if ( as[i].length() > 0 )
			{
				stringbuffer.append( stringbuffer.length() > 0 ? "/" : "" ).append( as[i] );
			}
		}
		return stringbuffer.toString();
	}

	public static String formatPath( String s )
	{
		return s.length() == 0 ? "/" : "/" + s + "/";
	}

	public static boolean isInvalidPath( String s )
	{
		return isBlank( s );
	}

	// A leading empty piece is kept and trailing empty pieces are dropped: "/a/b/" gives "", "a", "b".
	public static String[] split( String s, int i, char c )
	{
		// The first i characters are skipped, and Pattern.quote makes c literal even when it is a
		// regex character such as '.'.
		return s.substring( i ).split( Pattern.quote( String.valueOf( c ) ) );
	}

	public static String baseName( String s )
	{
		// Only one trailing slash is dropped: "a/" gives "a", but "a//" gives "a/".
		return endsWith( s, '/' ) ? s.substring( 0, s.length() - 1 ) : s;
	}

	public static boolean isBlank( String s )
	{
		return s == null || s.trim().length() == 0;
	}

	public static boolean isValidName( String s )
	{
		return !isBlank( s );
	}

	public static String formatAddress( String s, boolean flag )
	{
		if ( s == null )
		{
			return "";
		}
		return !flag && s.startsWith( "http://" ) ? s.substring( 7 ) : s;
	}

	public static String concat( String s, String s1, String s2 )
	{
		return s + s1 + s2;
	}

	public static boolean bytesEqual( byte abyte0[], byte abyte1[] )
	{
		return Arrays.equals( abyte0, abyte1 );
	}

	// Field 7 becomes the MD5 digest of the address, name and parent path (fields 0, 1 and 9).
	public static void updateChecksum( Object aobj[] )
	{
		try
		{
			// MD5 is an algorithm every Java platform must provide, so the catch below is not
			// expected to run; null fields are digested as empty strings.
			MessageDigest messagedigest = MessageDigest.getInstance( "MD5" );
			int fields[] = { 0, 1, 9 };
			for ( int i = 0; i < fields.length; i++ )
			{
				messagedigest.update( ( aobj[fields[i]] == null ? "" : ( String ) aobj[fields[i]] ).getBytes( StandardCharsets.UTF_8 ) );
			}
			aobj[7] = messagedigest.digest();
		}
		catch ( NoSuchAlgorithmException e )
		{
			throw new IllegalStateException( e );
		}
	}

	// The bytes a field takes.
	public static long sizeOf( Object obj )
	{
		if ( obj instanceof String )
		{
			// This is the UTF-8 byte count, not the char count.
			return ( ( String ) obj ).getBytes( StandardCharsets.UTF_8 ).length;
		}
		if ( obj instanceof Integer )
		{
			return 4L;
		}
		// Anything else, including null, counts as 0.
		return obj instanceof byte[] ? ( ( byte[] ) obj ).length : 0L;
	}

	public static String formatSize( long l )
	{
		// Integer division truncates: 1023 gives "1023 B", while 1536 gives "1 KB".
		return l < 1024L ? l + " B" : l / 1024L + " KB";
	}
}
