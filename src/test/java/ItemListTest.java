/*
 * JUnit 4 tests that pin down ItemList behaviour through its public fields and methods. Each test
 * builds entries as 10-slot Object[] rows and wraps them in a list whose selection holds every
 * index. SyncUtils' static state is reset before each test, and a test opts into sync behaviour by
 * passing true to the list helper. The expected values spell out the rules: status codes as
 * integers, parent paths in "/a/b/" form, and null slots for anything not set.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class ItemListTest
{
	/**
	 * Static fields survive from one test to the next, so without this reset an earlier test's
	 * sync list or flags would change later results.
	 */
	@Before
	public void reset()
	{
		SyncUtils.syncList = null;
		SyncUtils.useWwwPrefix = false;
		SyncUtils.lastSyncTime = 0L;
	}

	private static Object[] entry( String address, String name, int type, int status, String path )
	{
		// Slots 2, 4, 6, 7 and 8 stay null, and SyncUtils.getInt reads null as 0.
		Object aobj[] = new Object[10];
		aobj[0] = address;
		aobj[1] = name;
		aobj[3] = Integer.valueOf( type );
		aobj[5] = Integer.valueOf( status );
		aobj[9] = path;
		return aobj;
	}

	// A list of the given entries, with every index on show; a sync list is set as SyncUtils.syncList.
	private static ItemList list( boolean sync, Object[]... entries )
	{
		ItemList list = new ItemList( 0, 800, false );
		Vector vector = new Vector();
		list.selection = new Vector();
		for ( int i = 0; i < entries.length; i++ )
		{
			vector.addElement( entries[i] );
			list.selection.addElement( Integer.valueOf( i ) );
		}
		list.setItems( vector );
		if ( sync )
		{
			SyncUtils.syncList = list;
		}
		return list;
	}

	@Test
	public void nameShowsTitleAtRootAndFolderPathBelow()
	{
		ItemList list = list( false );
		assertEquals( "Bookmarks", list.getName( 0 ) );
		// Below the root, the name is the cached path with its outer slashes removed.
		list.cachePath( "/a/b/", false, 0 );
		assertEquals( "a/b", list.getName( 0 ) );
	}

	@Test
	public void browsesIntoFoldersAndBackUp()
	{
		// Types 1, 12 and 10 in that order: the type-1 bookmark does not open, while both folder
		// types do. The second argument of resolveLink picks which index's path changes, and
		// popName returns the last segment and moves up only the index it is given.
		ItemList list = list( false, entry( "http://x", "x", 1, 0, "/" ), entry( "folder:", "a/", 12, 0, "/" ), entry( "folder:", "L/", 10, 0, "/" ) );
		assertFalse( list.resolveLink( 0, 0 ) );
		assertTrue( list.resolveLink( 1, 0 ) );
		assertTrue( list.resolveLink( 2, 1 ) );
		assertEquals( "/a/", list.getPath( 0 ) );
		assertEquals( "/L/", list.getPath( 1 ) );
		assertEquals( "a/", list.popName( 0 ) );
		assertEquals( "/", list.getPath( 0 ) );
		assertEquals( "/L/", list.getPath( 1 ) );
	}

	@Test
	public void matchAllSharesOnePathForEveryIndex()
	{
		// With the third constructor argument true, every index reads and writes one path: a path
		// set through 0 is read through 7, and a pop through 9 affects 3.
		ItemList list = new ItemList( 0, 800, true );
		Vector vector = new Vector();
		vector.addElement( entry( "folder:", "a/", 12, 0, "/" ) );
		list.setItems( vector );
		list.resolveLink( 0, 0 );
		assertEquals( "/a/", list.getPath( 7 ) );
		list.cachePath( "/b/", false, 3 );
		assertEquals( "/b/", list.getPath( 0 ) );
		assertEquals( "b/", list.popName( 9 ) );
		assertEquals( "/", list.getPath( 3 ) );
	}

	@Test
	public void holdsEntries()
	{
		ItemList list = list( false );
		Object e[] = entry( "http://x", "x", 1, 0, "/" );
		list.addItem( e );
		// addItem sets both flags; setDirty(false) then leaves changed set until clearChanged is
		// called.
		assertTrue( list.dirty && list.changed );
		list.setDirty( false );
		assertTrue( list.changed );
		list.clearChanged();
		assertFalse( list.changed );

		Object f[] = entry( "http://y", "y", 1, 0, "/" );
		// Putting at index 3 in a one-entry list grows it to four, with null slots at 1 and 2.
		// getItem returns null for a null slot and past the end, and removeItem nulls a slot
		// without shrinking the list.
		list.putEntry( list.getItems(), f, 3 );
		assertEquals( 4, list.getCount() );
		assertSame( f, list.getEntry( 3 ) );
		assertNull( list.getItem( 2 ) );
		assertNull( list.getItem( 4 ) );
		assertNull( list.getEntry( -1 ) );
		list.removeItem( 0 );
		assertNull( list.getItem( 0 ) );
		assertEquals( 4, list.getCount() );
	}

	@Test
	public void selectsAndDescribes()
	{
		ItemList list = list( false, entry( "http://a.com", "A", 1, 0, "/" ), entry( " ", "B", 1, 0, "/" ), entry( "http://c", "C", 1, 0, "/" ) );
		// With nothing toggled yet, markPending(-1, 0) leaves pending false.
		list.markPending( -1, 0 );
		assertFalse( list.pending );
		// The toggle results and indexOfSelected values pin down the selection bookkeeping;
		// describeSelection(-1) then reports the count, followed by '\0', and clears pending.
		assertTrue( list.toggleSelection( 0 ) );
		assertFalse( list.toggleSelection( 2 ) );
		assertEquals( 1, list.indexOfSelected( 2 ) );
		list.markPending( -1, 0 );
		assertTrue( list.pending );
		assertEquals( "2 selected\0", list.describeSelection( -1 ) );
		assertFalse( list.pending );
		list.toggleAllSelected();
		assertEquals( -1, list.indexOfSelected( 0 ) );
		assertEquals( 0, list.indexOfSelected( 1 ) );
		list.clearSelection( true );
		assertFalse( list.hasSelection );
		// A single-entry description is the name, then '\0', then the address from formatAddress;
		// the blank address " " is kept as it is.
		assertEquals( "A\0a.com", list.describeSelection( 0 ) );
		assertEquals( "B\0 ", list.describeSelection( 1 ) );
	}

	@Test
	public void movesSelectionIntoFolder()
	{
		Object ay[] = entry( "http://a", "Ay", 1, 0, "/" );
		// Status 97 survives the move, while status 0 becomes 77 and slot 6 becomes 2. Entry order
		// is unchanged, and moving Sub/ also rewrites its child's path from /Sub/ to /Tools/Sub/.
		Object bee[] = entry( "http://b", "Bee", 1, 97, "/" );
		Object sub[] = entry( "folder:", "Sub/", 12, 0, "/" );
		Object child[] = entry( "http://c", "c", 1, 0, "/Sub/" );
		ItemList list = list( true, ay, bee, sub, entry( "folder:", "Tools/", 12, 0, "/" ), child );
		list.toggleSelection( 0 );
		list.toggleSelection( 1 );
		list.toggleSelection( 2 );
		list.markPending( -1, 0 );
		list.resolveLink( 3, 1 );
		list.moveItems( 0, 1 );
		assertSame( ay, list.getEntry( 0 ) );
		assertSame( bee, list.getEntry( 1 ) );
		assertSame( sub, list.getEntry( 2 ) );
		assertEquals( "/Tools/", ay[9] );
		assertEquals( Integer.valueOf( 77 ), ay[5] );
		assertEquals( Integer.valueOf( 2 ), ay[6] );
		assertEquals( "/Tools/", bee[9] );
		assertEquals( Integer.valueOf( 97 ), bee[5] );
		assertEquals( "/Tools/", sub[9] );
		assertEquals( "/Tools/Sub/", child[9] );
		assertFalse( list.hasSelection );
	}

	@Test
	public void movesOutsideSyncListWithoutStatus()
	{
		Object ay[] = entry( "http://a", "Ay", 1, 0, "/" );
		ItemList list = list( false, ay, entry( "folder:", "Tools/", 12, 0, "/" ) );
		// Index 0 is marked directly; because this list is not the sync list, the move changes
		// only the path.
		list.markPending( 0, 0 );
		list.resolveLink( 1, 1 );
		list.moveItems( 0, 1 );
		assertEquals( "/Tools/", ay[9] );
		assertEquals( Integer.valueOf( 0 ), ay[5] );
		assertNull( ay[6] );
	}

	@Test
	public void deletesFolderWithContents()
	{
		ItemList list = list( false, entry( "folder:", "Sub/", 12, 0, "/" ), entry( "http://c", "c", 1, 0, "/Sub/" ), entry( "http://e", "e", 1, 0, "/" ) );
		// The child under /Sub/ goes with its folder, so three entries drop to one.
		list.deleteSelected( 0, 0, false );
		assertEquals( 1, list.getCount() );
		assertEquals( "e", list.getEntry( 0 )[1] );
		assertFalse( list.hasSelection );
	}

	@Test
	public void deleteInSyncListKeepsBlankedEntriesUnlessForcedOrStatus97()
	{
		Object sub[] = entry( "folder:", "Sub/", 12, 0, "/" );
		Object c[] = entry( "http://c", "c", 1, 0, "/Sub/" );
		Object e[] = entry( "http://e", "e", 1, 0, "/" );
		ItemList list = list( true, sub, c, entry( "http://d", "d", 1, 97, "/Sub/" ), e );
		SyncUtils.useWwwPrefix = true;
		list.deleteSelected( 0, 0, false );
		assertEquals( 3, list.getCount() );
		assertSame( c, list.getEntry( 1 ) );
		assertEquals( Integer.valueOf( 82 ), sub[5] );
		assertEquals( Integer.valueOf( 82 ), c[5] );
		assertEquals( "", c[1] );
		assertEquals( "www.", c[0] );

		list.deleteSelected( 2, 0, true );
		assertEquals( 2, list.getCount() );
		assertEquals( Integer.valueOf( 0 ), e[5] );
	}

	@Test
	public void commitSortsByNameAndClearsPaths()
	{
		// commitChanges returns the first constructor argument, sorts names ignoring case into a,
		// b, C, and resets the cached path to "/"; with the Vector cut to one entry it returns -1
		// instead.
		ItemList list = new ItemList( 5, 800, false );
		Vector vector = new Vector();
		vector.addElement( entry( "http://b", "b", 1, 0, "/" ) );
		vector.addElement( entry( "http://c", "C", 1, 0, "/" ) );
		vector.addElement( entry( "http://a", "a", 1, 0, "/" ) );
		list.setItems( vector );
		list.cachePath( "/x/", false, 0 );
		assertEquals( 5, list.commitChanges() );
		assertEquals( "a", list.getEntry( 0 )[1] );
		assertEquals( "b", list.getEntry( 1 )[1] );
		assertEquals( "C", list.getEntry( 2 )[1] );
		assertEquals( "/", list.getPath( 0 ) );
		vector.setSize( 1 );
		assertEquals( -1, list.commitChanges() );
	}

	@Test
	public void normalizesPathsAndAddsMissingFolders()
	{
		// lastSyncTime is 0 after reset, which is why expired ends up true. The blank path " "
		// becomes "/", and news/ at "/" and world/ at "/news/" are appended, so four entries
		// become six. summed keeps its own checksum array, while world and the new folders get
		// 16-byte ones. A second pass has nothing left to change and returns false.
		Object world[] = entry( "http://w", "w", 1, 0, "/news//world" );
		Object blank[] = entry( "http://b", "b", 1, 0, " " );
		Object zero[] = entry( "http://z", "z", 1, 0, "/" );
		zero[7] = new byte[16];
		byte kept[] = new byte[16];
		kept[0] = 1;
		Object summed[] = entry( "http://s", "s", 1, 0, "/" );
		summed[7] = kept;
		ItemList list = list( true, world, blank, zero, summed );
		assertTrue( ItemList.normalizePaths( list.getItems() ) );
		assertEquals( "/news/world/", world[9] );
		assertEquals( "/", blank[9] );
		assertEquals( 6, list.getCount() );
		assertTrue( ItemList.containsEntry( list.getItems(), "news/", "/" ) );
		assertTrue( ItemList.containsEntry( list.getItems(), "world/", "/news/" ) );
		assertEquals( "folder:", list.getEntry( 4 )[0] );
		assertEquals( 16, ( ( byte[] ) world[7] ).length );
		assertFalse( Arrays.equals( new byte[16], ( byte[] ) zero[7] ) );
		assertNotNull( list.getEntry( 5 )[7] );
		assertSame( kept, summed[7] );
		assertTrue( ItemList.expired );
		assertFalse( ItemList.normalizePaths( list.getItems() ) );
	}

	@Test
	public void normalizePathsOutsideSyncListLeavesChecksumsAndSetsExpired()
	{
		// An empty sync list is registered, so the list built next is not the sync list and its
		// checksums stay null.
		list( true );
		ItemList list = list( false, entry( "http://a", "a", 1, 0, "/" ), entry( "folder:", "L/", 10, 0, "/" ) );
		// One second ago is not expired, 345,700,000 ms ago is expired, and a time in the future
		// is expired too.
		SyncUtils.lastSyncTime = System.currentTimeMillis() - 1000L;
		assertFalse( ItemList.normalizePaths( list.getItems() ) );
		assertNull( list.getEntry( 0 )[7] );
		assertFalse( ItemList.expired );
		SyncUtils.lastSyncTime = System.currentTimeMillis() - 345700000L;
		ItemList.normalizePaths( list.getItems() );
		assertTrue( ItemList.expired );
		SyncUtils.lastSyncTime = System.currentTimeMillis() + 60000L;
		ItemList.normalizePaths( list.getItems() );
		assertTrue( ItemList.expired );
	}

	@Test
	public void normalizesFolderMarker()
	{
		// A type-12 entry gets the "folder:" address and status 97; a "folder:" address on a
		// type-1 entry turns it into type 12 with its status kept; a type-10 entry is left alone.
		Object folder[] = entry( "x", "F/", 12, 0, "/" );
		Object marked[] = entry( "folder:", "M/", 1, 83, "/" );
		Object link[] = entry( "folder:", "L/", 10, 0, "/" );
		list( false, folder, marked, link ).normalizeNames();
		assertEquals( "folder:", folder[0] );
		assertEquals( Integer.valueOf( 97 ), folder[5] );
		assertEquals( Integer.valueOf( 12 ), marked[3] );
		assertEquals( Integer.valueOf( 83 ), marked[5] );
		assertEquals( Integer.valueOf( 10 ), link[3] );
		assertEquals( Integer.valueOf( 0 ), link[5] );
	}

	@Test
	public void uniqueNameRenamesTakenFolder()
	{
		// A free name comes back unchanged. For a taken name, the existing folder is renamed to
		// the next free "[n]" form, skipping Tools[1]/, and its children's paths follow.
		Object tools[] = entry( "folder:", "Tools/", 12, 0, "/" );
		Object child[] = entry( "http://t", "t", 1, 0, "/Tools/" );
		ItemList list = list( false, tools, child, entry( "folder:", "Tools[1]/", 12, 0, "/" ) );
		assertEquals( "Other/", list.uniqueName( "Other/", "/" ) );
		assertEquals( "Tools[2]/", list.uniqueName( "Tools/", "/" ) );
		assertEquals( "Tools[2]/", tools[1] );
		assertEquals( "/Tools[2]/", child[9] );
	}

	@Test
	public void findsDuplicatesAndFolders()
	{
		Object a[] = entry( "http://a", "a", 1, 0, "/" );
		Object twin[] = entry( "http://a", "a", 1, 0, "/" );
		// Only twin matches: the entry at the excluded index 0 is a itself, and the others differ
		// in type or path. containsEntry finds the type-10 folder L/ but not the bookmark a at the
		// same path.
		Vector vector = list( false, a, twin, entry( "http://a", "a", 2, 0, "/" ), entry( "http://a", "a", 1, 0, "/x/" ), entry( "folder:", "L/", 10, 0, "/" ) ).getItems();
		Vector found = ItemList.findDuplicates( vector, a, 0 );
		assertEquals( 1, found.size() );
		assertSame( twin, found.elementAt( 0 ) );
		assertTrue( ItemList.containsEntry( vector, "L/", "/" ) );
		assertFalse( ItemList.containsEntry( vector, "a", "/" ) );
	}

	@Test
	public void keepsSyncBookkeeping()
	{
		Object added[] = entry( "http://a", "a", 1, 65, "/" );
		Object removed[] = entry( "http://r", "r", 1, 82, "/" );
		Object disabled[] = entry( "http://t", "t", 1, 84, "/" );
		ItemList list = list( true, added, removed, disabled, entry( "folder:", "L/", 10, 0, "/" ) );
		// In the sync list, the type-10 entry cannot be removed, while a bookmark and the
		// out-of-range index 9 can; outside the sync list, the same type-10 entry can be removed.
		assertFalse( list.canRemove( 3 ) );
		assertTrue( list.canRemove( 0 ) );
		assertTrue( list.canRemove( 9 ) );
		assertTrue( list( false, entry( "folder:", "L/", 10, 0, "/" ) ).canRemove( 0 ) );

		// resetStatus turns 65 into 97 and sets slot 4 to 2, leaving 82 and 84 as they are;
		// purgeDeleted then drops the 82 entry and turns 97 and 84 into 83.
		list.resetStatus();
		assertEquals( Integer.valueOf( 97 ), added[5] );
		assertEquals( Integer.valueOf( 2 ), added[4] );
		assertEquals( Integer.valueOf( 82 ), removed[5] );
		assertEquals( Integer.valueOf( 84 ), disabled[5] );
		list.purgeDeleted();
		assertEquals( 3, list.getCount() );
		assertEquals( Integer.valueOf( 83 ), added[5] );
		assertEquals( Integer.valueOf( 83 ), disabled[5] );
	}

	@Test
	public void summarizesCountsAndSyncStatus()
	{
		// Each entry is 18 bytes by sizeOf, for example "folder:" 7 + "F/" 2 + two Integers 8 +
		// "/" 1, giving 54 B. Types 12 and 10 both count as folders, and the sync list adds six
		// labelled counters.
		Object entries[][] = { entry( "folder:", "F/", 12, 97, "/" ), entry( "folder:", "L/", 10, 82, "/" ), entry( "http://a", "a", 1, 77, "/" ) };
		assertEquals( "Bookmarks\nFolders: 2\nBookmarks: 1\nSize: 54 B", list( false, entries ).getSummary() );
		assertEquals( "Bookmarks\nFolders: 2\nBookmarks: 1\nSize: 54 B\nwaitsync: 0\nchangepos: 1\nneeddel: 1\nwassync: 0\nneedsync: 1\ndisbsync: 0", list( true, entries ).getSummary() );
	}

	@Test
	public void collectsFolderContents()
	{
		Object a[] = entry( "http://a", "a", 1, 0, "/" );
		Object f[] = entry( "folder:", "F/", 12, 0, "/" );
		Object b[] = entry( "http://b", "b", 1, 0, "/F/" );
		// Types 1, 12, 10, 1, 14, 1 in that order: from "/", a, F/ and F/'s child b are collected
		// in Vector order, while L/ with its content and the type-14 S/ are skipped.
		Vector vector = list( false, a, f, entry( "folder:", "L/", 10, 0, "/" ), entry( "http://c", "c", 1, 0, "/L/" ), entry( "folder:", "S/", 14, 0, "/" ), b ).getItems();
		Object found[] = ItemList.collectChildren( vector, new Vector(), "/" ).toArray();
		assertArrayEquals( new Object[] { a, f, b }, found );
	}
}
