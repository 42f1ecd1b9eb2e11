/*
 * Keeps a vector of entry arrays, each holding a name in slot 1 and a parent path in slot 9,
 * together with a selection of indices and a per-index cache of current paths. Callers build a
 * selection with toggleSelection or markPending, then moveItems or deleteSelected act on each
 * selected index and clear the selection. Every edit goes through setDirty, so the changed flag
 * stays set until clearChanged. Renames rewrite slot 9 of every entry under a path prefix, and
 * static helpers repair paths, add missing parent entries and gather the entries below a path
 * recursively. setItems must supply the vector before the item methods run, since items starts out
 * null.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ItemList
{
	public final int rootIndex;
	public boolean enabled;
	public boolean modified;
	public Object[] extraData;

	public String label;
	private final String title;
	/**
	 * Holds Integer positions in items, not the entries themselves, so they stay correct only
	 * while items keeps its order.
	 */
	public final Vector selectedIndices;
	public boolean hasSelection;
	public boolean pending;
	boolean dirty;
	boolean changed;
	/**
	 * -1 means nothing is pending; markPending sets it, and moveItems falls back to it when there
	 * is no explicit selection.
	 */
	private int pendingIndex;
	public int lastIndex;
	Vector items;
	public Vector selection;
	public EntryStore owner;
	String[] pathParts;
	public String lastPath;

	/**
	 * Maps an Integer index to a path string; getPath answers "/" for any index with nothing
	 * cached.
	 */
	private final Hashtable pathCache;
	private boolean matchAll;

	public ItemList( int root, int titleId, boolean matchAllKeys )
	{
		selectedIndices = new Vector( 0 );
		pathCache = new Hashtable();

		rootIndex = root;
		title = SyncUtils.getText( titleId );
		label = "";
		pendingIndex = -1;
		lastIndex = -1;
		matchAll = matchAllKeys;
	}

	/**
	 * changed is only ever set to true here and only cleared by clearChanged, so it records any
	 * edit since the last clear even after dirty goes back to false.
	 */
	public final void setDirty( boolean flag )
	{
		dirty = flag;
		if ( dirty )
		{
			changed = flag;
		}
	}

	public final void clearChanged()
	{
		changed = false;
	}

	public final String getName( int i )
	{
		// Strips one leading and one trailing slash: "/docs/" gives "docs", while "/" becomes
		// empty and yields the title instead.
		String s = SyncUtils.startsWith( getPath( i ), '/' ) ? getPath( i ).substring( 1 ) : getPath( i );
		if ( SyncUtils.endsWith( s, '/' ) )
		{
			s = s.substring( 0, s.length() - 1 );
		}
		if ( s.length() == 0 )
		{
			return title;
		}
		else
		{
			return s;
		}
	}

	public final void setItems( Vector vector )
	{
		items = vector;
	}

	public final Vector getItems()
	{
		return items;
	}

	public final String getPath( int i )
	{
		String s = ( String ) getCachedValue( i, true );
		if ( s != null )
		{
			return s;
		}
		else
		{
			return "/";
		}
	}

	public final void cachePath( String s, boolean clearAll, int i )
	{
		// clearAll empties the whole path cache and ignores the string and index.
		if ( clearAll )
		{
			pathCache.clear();
			return;
		}
		// Drops any existing key for i first; under matchAll this drops every key, so only one
		// path stays cached.
		getCachedValue( i, false );
		pathCache.put( new Integer( i ), s );
	}

	public final synchronized Object getItem( int i )
	{
		if ( i < 0 || i >= items.size() )
		{
			return null;
		}
		else
		{
			return items.elementAt( i );
		}
	}

	public final synchronized void removeItem( int i )
	{
		if ( i < 0 || i >= items.size() )
		{
			return;
		}
		else
		{
			// Leaves a null slot instead of shifting later elements, so stored indices keep
			// pointing at the same entries.
			items.setElementAt( null, i );
			return;
		}
	}

	public final int getCount()
	{
		return items.size();
	}

	public final void addItem( Object aobj[] )
	{
		items.addElement( aobj );
		setDirty( true );
	}

	public final void moveItems( int i, int j )
	{
		// k is the insertion position, clamped to at least 0 and advanced by one for each moved
		// entry.
		int k = SyncUtils.max( 0, i );
		// Without an explicit selection, the pending index recorded by markPending acts as a
		// one-item selection.
		if ( !hasSelection && getItem( pendingIndex ) != null )
		{
			selectedIndices.addElement( new Integer( pendingIndex ) );
			hasSelection = true;
		}
		for ( int l = 0; l < selectedIndices.size(); l++ )
		{
			Object aobj[] = ( Object[] ) items.elementAt( ( ( Integer ) selectedIndices.elementAt( l ) ).intValue() );
			if ( aobj != null )
			{
				// In the sync list, an entry whose status is not 97 gets status 77, which
				// getSummary counts as changepos, and bit 2 set in slot 6.
				if ( this == SyncUtils.syncList && SyncUtils.getInt( aobj, 5 ) != 97 )
				{
					aobj[5] = new Integer( 77 );
					int i1 = SyncUtils.getInt( aobj, 6 );
					aobj[6] = new Integer( i1 | 2 );
				}
				aobj[9] = getPath( j );
				int j1 = moveEntry( aobj, k++, this );
				// An entry taken from before the insertion point shifted later elements down by
				// one when it was removed. So k and every stored selected index are decremented.
				// Example: an entry at 2 moved with k at 5 leaves k at 6, and since 2 < 5 it
				// returns to 5.
				if ( j1 < k - 1 )
				{
					k--;
					decrementIndices( selectedIndices );
				}
				// Children of a type 12 entry have slot 9 values starting with its old full path
				// under lastPath, so they are moved to the same place under the target path.
				if ( SyncUtils.getType( aobj ) == 12 )
				{
					renamePrefix( SyncUtils.joinPath( lastPath, ( String ) aobj[1] ), SyncUtils.joinPath( getPath( j ), ( String ) aobj[1] ) );
				}
			}
		}

		clearSelection( true );
		pendingIndex = -1;
		lastPath = null;
		setDirty( true );
	}

	// Moves the entry to the given position and returns the index it had before.
	private static int moveEntry( Object aobj[], int i, ItemList list )
	{
		if ( list.items == null || aobj == null )
		{
			return -1;
		}
		int j;
		if ( ( j = list.items.indexOf( aobj ) ) != -1 )
		{
			list.items.removeElementAt( j );
		}
		// An index of -1 or one past the end appends; the returned index is -1 when the entry was
		// not already in the list.
		if ( i != -1 && i < list.items.size() )
		{
			list.items.insertElementAt( aobj, i );
		}
		else
		{
			list.items.addElement( aobj );
		}
		list.setDirty( true );
		return j;
	}

	/**
	 * Elements that are not Integers are left unchanged.
	 */
	private static void decrementIndices( Vector vector )
	{
		for ( int i = 0; i < vector.size(); i++ )
		{
			Object obj = vector.elementAt( i );
			if ( obj != null && ( obj instanceof Integer ) )
			{
				int j = ( ( Integer ) obj ).intValue() - 1;
				vector.setElementAt( new Integer( j ), i );
			}
		}

	}

	/**
	 * Only entries of type 12 or 10 qualify: the cached path for slot j becomes that path joined
	 * with the entry's name, so getPath(j) descends one level.
	 */
	public final boolean resolveLink( int i, int j )
	{
		Object aobj[] = ( Object[] ) items.elementAt( i );
		if ( SyncUtils.getType( aobj ) != 12 && SyncUtils.getType( aobj ) != 10 )
		{
			return false;
		}
		cachePath( SyncUtils.joinPath( getPath( j ), ( String ) aobj[1] ), false, j );
		return true;
	}

	/**
	 * Removes the last component from the cached path of i and returns it. For "/a/b/", the last
	 * '/' before the trailing one is at 2, so "b/" is returned and "/a/" cached. For "/a/" the
	 * slash is at 0, so "a/" is returned and "/" cached. Paths of two characters or fewer reset to
	 * "/" and return "".
	 */
	public final String popName( int i )
	{
		String s = "";
		if ( getPath( i ) == null || getPath( i ).length() <= 2 )
		{
			cachePath( "/", false, i );
			return s;
		}
		int j = getPath( i ).lastIndexOf( '/', getPath( i ).length() - 2 );
		s = getPath( i ).substring( j + 1 );
		if ( j > 0 )
		{
			cachePath( getPath( i ).substring( 0, j + 1 ), false, i );
		}
		else
		{
			cachePath( "/", false, i );
		}
		return s;
	}

	/**
	 * Records the source index and path for a later moveItems; does nothing when the index is -1
	 * and nothing is selected.
	 */
	public final void markPending( int i, int j )
	{
		if ( i != -1 || hasSelection )
		{
			pendingIndex = i;
			lastPath = getPath( j );
			pending = true;
		}
	}

	/**
	 * Clears the pending state first. With a selection, it returns the selected count followed by
	 * text resource 190 and a NUL. Otherwise, for entry i it returns slot 1, a NUL, then slot 0,
	 * with a blank slot 0 replaced by one space. Slot 0 is reformatted in place whenever i is not
	 * -1.
	 */
	public final String describeSelection( int i )
	{
		pending = false;
		lastPath = null;
		Object aobj[] = null;
		if ( i != -1 )
		{
			aobj = getEntry( i );
			aobj[0] = SyncUtils.formatAddress( ( String ) aobj[0], false );
		}
		if ( hasSelection )
		{
			return SyncUtils.concat( String.valueOf( selectedIndices.size() ), SyncUtils.getText( 190 ), "\0" );
		}
		if ( aobj != null )
		{
			return SyncUtils.concat( ( String ) aobj[1], "\0", SyncUtils.isBlank( ( String ) aobj[0] ) ? " " : ( String ) aobj[0] );
		}
		else
		{
			return "";
		}
	}

	public final void deleteSelected( int i, int j, boolean force )
	{
		// With no selection, entry i becomes a one-item selection.
		if ( !hasSelection && getEntry( i ) != null )
		{
			selectedIndices.addElement( new Integer( i ) );
			hasSelection = true;
		}
		// Deleting sets slots to null or edits entries in place rather than shifting them, so the
		// indices gathered above stay correct for the whole loop.
		for ( int j1 = 0; j1 < selectedIndices.size(); j1++ )
		{
			int k = ( ( Integer ) selectedIndices.elementAt( j1 ) ).intValue();
			deleteItem( k, j, force );
		}

		SyncUtils.compact( items );
		clearSelection( true );
	}

	public final int commitChanges()
	{
		pending = false;
		lastPath = null;
		// Sorts only with two or more items and then drops every cached path, since the indices
		// now refer to other entries; with zero or one item it returns -1 and leaves the cache.
		if ( items != null && items.size() > 1 )
		{
			SyncUtils.sort( items, items.size() );
			cachePath( "/", true, -1 );
			setDirty( true );
			return rootIndex;
		}
		else
		{
			return -1;
		}
	}

	public final void putEntry( Vector vector, Object aobj[], int i )
	{
		if ( vector != null && i != -1 )
		{
			// Grows the vector with null slots so index i exists: size 3 and i of 5 give size 6,
			// with slots 3 and 4 null.
			if ( i + 1 > vector.size() )
			{
				vector.setSize( i + 1 );
			}
			vector.setElementAt( aobj, i );
			setDirty( true );
		}
	}

	public final Object[] getEntry( int i )
	{
		if ( items != null && i >= 0 && i < items.size() )
		{
			return ( Object[] ) items.elementAt( i );
		}
		else
		{
			return null;
		}
	}

	/**
	 * Each entry whose slot 9 starts with s gets the rest of that path joined onto s1. For
	 * example, with s "/a/" and s1 "/b/", a slot 9 of "/a/x/" becomes joinPath("/b/", "x/"). The
	 * list is marked dirty even when nothing matched.
	 */
	public final Vector renamePrefix( String s, String s1 )
	{
		if ( items != null )
		{
			for ( int i = items.size() - 1; i >= 0; i-- )
			{
				String s2;
				Object aobj[];
				if ( ( s2 = ( String ) ( aobj = ( Object[] ) items.elementAt( i ) )[9] ).startsWith( s ) )
				{
					aobj[9] = SyncUtils.joinPath( s1, s2.substring( s.length() ) );
				}
			}

			setDirty( true );
		}
		return items;
	}

	/**
	 * Renames the entry itself: an entry whose name and parent match the halves split from s takes
	 * the halves split from s1.
	 */
	private void renameAll( String s, String s1 )
	{
		if ( items != null )
		{
			String as[] = splitPath( s );
			String as1[] = splitPath( s1 );
			for ( int i = items.size() - 1; i >= 0; i-- )
			{
				Object aobj[] = ( Object[] ) items.elementAt( i );
				if ( aobj[1].equals( as[1] ) && aobj[9].equals( as[0] ) )
				{
					aobj[1] = as1[1];
					aobj[9] = as1[0];
				}
			}

			setDirty( true );
		}
	}

	private void deleteItem( int i, int j, boolean force )
	{
		Object aobj[];
		if ( ( aobj = SyncUtils.entryAt( items, i ) ) == null )
		{
			return;
		}
		// The name is kept before clearEntry blanks slot 1, because it is needed to build the full
		// path of the entry's children.
		String s = ( String ) aobj[1];
		// Outside the sync list, or with force, the slot is nulled. In the sync list, only entries
		// with status 97 are nulled and the others are marked 82.
		clearEntry( aobj, i, this != SyncUtils.syncList || force );
		setDirty( true );
		if ( SyncUtils.getType( aobj ) != 12 )
		{
			return;
		}
		String s1 = SyncUtils.joinPath( getPath( j ), s );
		for ( int l = 0; l < items.size(); l++ )
		{
			String s2;
			if ( ( ( aobj = SyncUtils.entryAt( items, l ) ) == null ) || ( s2 = ( String ) aobj[9] ) == null || !s2.startsWith( s1 ) )
				continue;
			if ( clearEntry( aobj, l, this != SyncUtils.syncList || force ) )
			{
				// A nulled slot is checked once more at the same index, where it now yields null
				// and is skipped.
				l--;
			}
		}
	}

	/**
	 * Returns true when the slot was set to null; otherwise the blanked entry stays in place with
	 * status 82, which getSummary counts as needdel.
	 */
	private boolean clearEntry( Object aobj[], int i, boolean remove )
	{
		aobj[1] = "";
		aobj[0] = SyncUtils.useWwwPrefix ? "www." : "";
		aobj[2] = null;
		if ( remove || SyncUtils.getInt( aobj, 5 ) == 97 )
		{
			items.setElementAt( null, i );
			return true;
		}
		else
		{
			aobj[5] = new Integer( 82 );
			return false;
		}
	}

	/**
	 * Returns false only when i is the last element of selection, and true when it appears earlier
	 * or not at all.
	 */
	public final boolean toggleSelection( int i )
	{
		int j = indexOfSelected( i );
		if ( j != -1 )
		{
			selectedIndices.removeElementAt( j );
		}
		else
		{
			selectedIndices.addElement( new Integer( i ) );
		}
		hasSelection = !selectedIndices.isEmpty();
		boolean flag = true;
		for ( int k = 0; k < selection.size(); k++ )
		{
			if ( ( ( Integer ) selection.elementAt( k ) ).intValue() != i )
			{
				continue;
			}
			if ( k == selection.size() - 1 )
			{
				flag = false;
			}
			break;
		}

		return flag;
	}

	public final void clearSelection( boolean flag )
	{
		if ( selectedIndices != null )
		{
			selectedIndices.removeAllElements();
			hasSelection = false;
		}
		if ( flag )
		{
			pending = false;
		}
	}

	/**
	 * Flips membership for every index in selection, so indices already selected are removed.
	 */
	public final void toggleAllSelected()
	{
		for ( int i = 0; i < selection.size(); i++ )
		{
			toggleSelection( ( ( Integer ) selection.elementAt( i ) ).intValue() );
		}

	}

	/**
	 * Compares slot 0 against resource string 903. Type 12 entries get that string written into
	 * slot 0. Entries of other types except 10 that already hold it get 12 stored in slot 3. In
	 * both cases a status of 0 becomes 97.
	 */
	public final void normalizeNames()
	{
		String s = SyncUtils.getString( 903 );
		int i = items.size();
		do
		{
			if ( --i < 0 )
			{
				break;
			}
			Object aobj[] = ( Object[] ) items.elementAt( i );
			byte byte0 = SyncUtils.getType( aobj );
			if ( byte0 == 12 && !s.equals( aobj[0] ) )
			{
				aobj[0] = s;
				if ( SyncUtils.getInt( aobj, 5 ) == 0 )
				{
					aobj[5] = new Integer( 97 );
				}
			}
			else if ( byte0 != 12 && byte0 != 10 && s.equals( aobj[0] ) )
			{
				aobj[3] = new Integer( 12 );
				if ( SyncUtils.getInt( aobj, 5 ) == 0 )
				{
					aobj[5] = new Integer( 97 );
				}
			}
		} while ( true );
	}

	/**
	 * Repairs slot 9 of every entry: invalid paths become "/", and others are replaced by their
	 * normalized, formatted form when it differs. For entries whose path is longer than one
	 * character and whose status is not 82, each '/'-terminated prefix is split into parent and
	 * name. A new type 12 entry is appended when no type 12 or 10 entry with that name and parent
	 * exists. The loop bound uses the current size, so appended entries are processed too.
	 */
	public static boolean normalizePaths( Vector vector )
	{
		boolean pathsChanged = false;
		boolean containerSeen = false;
		byte zeroChecksum[] = new byte[16];
		boolean isSyncList = vector == SyncUtils.syncList.items;
		StringBuffer stringbuffer = new StringBuffer( 0 );
		for ( int i = 0; i < vector.size(); i++ )
		{
			Object aobj[] = ( Object[] ) vector.elementAt( i );
			// Only in the sync list, an entry whose slot 7 is null or all zero gets its checksum
			// recomputed.
			if ( isSyncList && ( aobj[7] == null || SyncUtils.bytesEqual( ( byte[] ) aobj[7], zeroChecksum ) ) )
			{
				SyncUtils.updateChecksum( aobj );
			}
			containerSeen |= isContainer( aobj );
			String s;
			if ( SyncUtils.isInvalidPath( s = ( String ) aobj[9] ) )
			{
				aobj[9] = "/";
				vector.setElementAt( aobj, i );
				s = ( String ) aobj[9];
				pathsChanged = true;
			}
			else if ( !SyncUtils.formatPath( SyncUtils.normalizePath( s ) ).equals( aobj[9] ) )
			{
				aobj[9] = SyncUtils.formatPath( SyncUtils.normalizePath( s ) );
				vector.setElementAt( aobj, i );
				s = ( String ) aobj[9];
				pathsChanged = true;
			}
			if ( s.length() != 1 && SyncUtils.getInt( aobj, 5 ) != 82 )
			{
				String as[] = SyncUtils.split( s, 0, '/' );
				stringbuffer.setLength( 0 );
				stringbuffer.ensureCapacity( s.length() );
				for ( int j = 0; j < as.length; j++ )
				{
					stringbuffer.append( as[j] ).append( '/' );
					String as1[];
					if ( stringbuffer.length() == 1 || ( as1 = splitPath( stringbuffer.toString() ) )[1].length() <= 0 || containsEntry( vector, as1[1], as1[0] ) )
					{
						continue;
					}
					( aobj = new Object[10] )[0] = SyncUtils.getString( 903 );
					aobj[1] = as1[1];
					aobj[2] = null;
					aobj[3] = new Integer( 12 );
					aobj[9] = as1[0];
					vector.addElement( aobj );
					pathsChanged = true;
				}

			}
		}

		long sinceSync = System.currentTimeMillis() - SyncUtils.lastSyncTime;
		// expired is set when no container entry was seen, or when the time since lastSyncTime is
		// above the fixed limit or not positive.
		expired = !containerSeen || sinceSync > 345600000L || sinceSync <= 0L;
		return pathsChanged;
	}

	/**
	 * Splits at the last '/' before any trailing one: "/a/b/" gives "/a/" and "b/", and "/a/b"
	 * gives "/a/" and "b". Without such a slash, the whole string becomes the parent and the name
	 * is empty.
	 */
	private static String[] splitPath( String s )
	{
		String as[] = new String[2];
		int i;
		if ( ( i = s.lastIndexOf( '/', s.length() - ( SyncUtils.endsWith( s, '/' ) ? 2 : 1 ) ) ) == -1 )
		{
			i = s.length() - 1;
		}
		as[0] = s.substring( 0, i + 1 );
		as[1] = s.substring( i + 1 );
		return as;
	}

	/**
	 * Only entries of type 12 or 10 count as matches.
	 */
	public static boolean containsEntry( Vector vector, String s, String s1 )
	{
		for ( int i = vector.size(); --i >= 0; )
		{
			Object aobj[];
			byte byte0;
			if ( i != -1 && ( ( byte0 = SyncUtils.getType( aobj = ( Object[] ) vector.elementAt( i ) ) ) == 12 || byte0 == 10 ) && aobj[1].equals( s ) && aobj[9].equals( s1 ) )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Collects the entries other than index i, excluding types 4 and 2, whose slots 9, 0 and 1 all
	 * equal those of the given entry.
	 */
	public static Vector findDuplicates( Vector vector, Object aobj[], int i )
	{
		Vector vector1 = new Vector();
		for ( int j = vector.size(); --j >= 0; )
		{
			Object aobj1[];
			if ( j == i || SyncUtils.getType( aobj1 = ( Object[] ) vector.elementAt( j ) ) == 4 || SyncUtils.getType( aobj1 ) == 2 || !aobj1[9].equals( aobj[9] ) || !aobj1[0].equals( aobj[0] ) || !aobj1[1].equals( aobj[1] ) )
			{
				continue;
			}
			vector1.addElement( aobj1 );
		}
		return vector1;
	}

	/**
	 * Tries the base name with "[1]/", "[2]/" and so on until no type 12 or 10 entry at parent s1
	 * carries it. When a suffix was needed, the entry named s and everything under it are renamed
	 * to the found name.
	 */
	public final String uniqueName( String s, String s1 )
	{
		int i = 1;
		String s2 = s;
		StringBuffer stringbuffer = new StringBuffer( 0 );
		boolean flag = false;
		while ( containsEntry( items, s2, s1 ) )
		{
			s2 = stringbuffer.append( SyncUtils.baseName( s ) ).append( '[' ).append( i ).append( ']' ).append( '/' ).toString();
			stringbuffer.setLength( 0 );
			i++;
			flag = true;
		}

		if ( flag )
		{
			renamePrefix( SyncUtils.joinPath( s1, s ), SyncUtils.joinPath( s1, s2 ) );
			renameAll( SyncUtils.joinPath( s1, s ), SyncUtils.joinPath( s1, s2 ) );
		}
		return s2;
	}

	/**
	 * Returns false only for a container entry at a valid index of the sync list.
	 */
	public final boolean canRemove( int i )
	{
		return this != SyncUtils.syncList || i < 0 || i >= items.size() || !isContainer( ( Object[] ) items.elementAt( i ) );
	}

	public static boolean isContainer( Object aobj[] )
	{
		return aobj != null && ( SyncUtils.hasType( aobj, 11 ) || SyncUtils.hasType( aobj, 10 ) || SyncUtils.hasType( aobj, 14 ) );
	}

	public static boolean isSymlink( Object aobj[] )
	{
		return aobj != null && SyncUtils.hasType( aobj, 12 );
	}

	static String indent( int i )
	{
		StringBuffer stringbuffer = new StringBuffer( i );
		for ( int j = 0; j < i; j++ )
		{
			stringbuffer.append( ' ' );
		}

		return stringbuffer.toString();
	}

	/**
	 * Recomputed on every call to normalizePaths.
	 */
	public static boolean expired;

	public final int indexOfSelected( int i )
	{
		for ( int j = selectedIndices.size(); --j >= 0; )
		{
			if ( ( ( Integer ) selectedIndices.elementAt( j ) ).intValue() == i )
			{
				return j;
			}
		}

		return -1;
	}

	/**
	 * With read set, returns the cached value for key i, or for any key when matchAll is on.
	 * Otherwise removes every such key and returns null. Under matchAll, all paths share one slot,
	 * whatever index is asked for.
	 */
	public final Object getCachedValue( int i, boolean read )
	{
		for ( Enumeration enumeration = pathCache.keys(); enumeration.hasMoreElements(); )
		{
			Integer integer;
			if ( ( integer = ( Integer ) enumeration.nextElement() ) != null && ( integer.intValue() == i || matchAll ) )
			{
				if ( read )
				{
					return pathCache.get( integer );
				}
				pathCache.remove( integer );
			}
		}

		return null;
	}

	/**
	 * Entries whose status is neither 82 nor 84 get status 97, 2 in slot 4 and 0 in slot 6; null
	 * slots are skipped.
	 */
	public final void resetStatus()
	{
		for ( int i = items.size(); --i >= 0; )
		{
			Object aobj[];
			int j;
			if ( ( aobj = ( Object[] ) items.elementAt( i ) ) != null && ( j = SyncUtils.getInt( aobj, 5 ) ) != 82 && j != 84 )
			{
				aobj[5] = new Integer( 97 );
				aobj[4] = new Integer( 2 );
				aobj[6] = new Integer( 0 );
			}
		}

	}

	/**
	 * Nulls the entries with status 82, gives all others status 83 with 2 in slot 4 and 0 in slot
	 * 6, and then compacts the vector.
	 */
	public final void purgeDeleted()
	{
		for ( int i = items.size(); --i >= 0; )
		{
			Object aobj[];
			if ( ( aobj = ( Object[] ) items.elementAt( i ) ) != null && SyncUtils.getInt( aobj, 5 ) != 82 )
			{
				aobj[5] = new Integer( 83 );
				aobj[4] = new Integer( 2 );
				aobj[6] = new Integer( 0 );
			}
			else if ( aobj != null && SyncUtils.getInt( aobj, 5 ) == 82 )
			{
				items.setElementAt( null, i );
			}
		}

		SyncUtils.compact( items );
	}

	/**
	 * Counts type 12 and 10 entries apart from the rest, sums SyncUtils.sizeOf over every slot of
	 * every entry and tallies each status value. The per-status lines are appended only for the
	 * sync list.
	 */
	public final String getSummary()
	{
		String as[] = new String[9];
		int i = 0;
		int j = 0;
		long l = 0L;
		int k = 0;
		int k1 = 0;
		int i1 = 0;
		int j1 = 0;
		int l1 = 0;
		int i2 = 0;
		for ( int j2 = items.size(); --j2 >= 0; )
		{
			Object aobj[];
			if ( SyncUtils.getType( aobj = ( Object[] ) items.elementAt( j2 ) ) == 12 || SyncUtils.getType( aobj ) == 10 )
			{
				i++;
			}
			else
			{
				j++;
			}
			for ( int k2 = aobj.length; --k2 >= 0; )
			{
				l += SyncUtils.sizeOf( aobj[k2] );
			}

			switch ( SyncUtils.getInt( aobj, 5 ) )
			{
			case 65: // 'A'
				k1++;
				break;

			case 77: // 'M'
				i1++;
				break;

			case 82: // 'R'
				j1++;
				break;

			case 83: // 'S'
				l1++;
				break;

			case 84: // 'T'
				i2++;
				break;

			case 97: // 'a'
				k++;
				break;
			}
		}

		as[0] = String.valueOf( i );
		as[1] = String.valueOf( j );
		as[2] = String.valueOf( l );
		as[3] = String.valueOf( k1 );
		as[4] = String.valueOf( i1 );
		as[5] = String.valueOf( j1 );
		as[6] = String.valueOf( l1 );
		as[7] = String.valueOf( k );
		as[8] = String.valueOf( i2 );
		StringBuffer stringbuffer = new StringBuffer( title );
		stringbuffer.append( "\n" ).append( SyncUtils.getText( 806 ) ).append( as[0] ).append( "\n" ).append( SyncUtils.getText( 807 ) ).append( as[1] ).append( "\n" ).append( SyncUtils.getText( 365 ) ).append( SyncUtils.formatSize( Long.parseLong( as[2] ) ) );
		if ( this == SyncUtils.syncList )
		{
			stringbuffer.append( "\n" ).append( "waitsync: " ).append( as[3] ).append( "\n" ).append( "changepos: " ).append( as[4] ).append( "\n" ).append( "needdel: " ).append( as[5] ).append( "\n" ).append( "wassync: " ).append( as[6] ).append( "\n" ).append( "needsync: " ).append( as[7] ).append( "\n" ).append( "disbsync: " ).append( as[8] );
		}
		return stringbuffer.toString();
	}

	/**
	 * Elements that are not Strings are skipped.
	 */
	static boolean containsString( Vector vector, String s )
	{
		for ( int i = vector.size(); --i >= 0; )
		{
			if ( vector.elementAt( i ) instanceof String && ( ( String ) vector.elementAt( i ) ).equals( s ) )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * First gathers the indices of entries whose normalized slot 9 equals the normalized path.
	 * Type 12 entries with a valid name are then added and recursed into with the path extended by
	 * their name, so each is added before its children. Other entries are added only when
	 * isContainer rejects them.
	 */
	public static Vector collectChildren( Vector vector, Vector vector1, String s )
	{
		String s2 = SyncUtils.normalizePath( s );
		Vector vector3 = new Vector();
		for ( int i = 0; i < vector.size(); i++ )
		{
			if ( SyncUtils.normalizePath( ( String ) ( ( Object[] ) vector.elementAt( i ) )[9] ).equals( s2 ) )
			{
				vector3.addElement( new Integer( i ) );
			}
		}

		for ( int j = 0; j < vector3.size(); j++ )
		{
			Object aobj[];
			if ( ( aobj = ( Object[] ) vector.elementAt( ( ( Integer ) vector3.elementAt( j ) ).intValue() ) ) != null && SyncUtils.isValidName( ( String ) aobj[1] ) && isSymlink( aobj ) )
			{
				vector1.addElement( aobj );
				collectChildren( vector, vector1, SyncUtils.joinPath( s, ( String ) aobj[1] ) );
			}
			else if ( aobj != null && !isContainer( aobj ) )
			{
				vector1.addElement( aobj );
			}
		}

		return vector1;
	}
}
