/*
 * Drives one ItemList through a short session: five bookmarks, two of them identical and one with
 * a doubled slash in its path, are cleaned, sorted, browsed, selected, moved, renamed and deleted,
 * and each step is printed. The list is registered as SyncUtils.syncList before anything else, so
 * every step runs with sync bookkeeping. Later steps pick entries by index, so they depend on the
 * order earlier steps leave: normalizePaths appends the folders it creates, and commitChanges then
 * sorts everything by name.
 */
import java.util.Vector;

// A short run through ItemList's jobs on a sync list of a few bookmarks; prints each result.
public final class Example
{
	public static void main( String args[] )
	{
		ItemList list = new ItemList( 0, 800, false );
		SyncUtils.syncList = list;
		Vector items = new Vector();
		// Slots are address, name, unused, type, unused, status, then three unused slots, then
		// parent path; this row and the next are identical so that findDuplicates has a match
		// later.
		items.addElement( new Object[] { "http://example.com", "Example", null, new Integer( 1 ), null, new Integer( 65 ), null, null, null, "/" } );
		items.addElement( new Object[] { "http://example.com", "Example", null, new Integer( 1 ), null, new Integer( 65 ), null, null, null, "/" } );
		// normalizePaths collapses the doubled slash and adds the missing news/ and world/
		// folders.
		items.addElement( new Object[] { "http://news.example.com", "World news", null, new Integer( 1 ), null, new Integer( 65 ), null, null, null, "/news//world" } );
		items.addElement( new Object[] { "http://docs.example.com", "Docs", null, new Integer( 1 ), null, new Integer( 65 ), null, null, null, "/" } );
		items.addElement( new Object[] { "http://mail.example.com", "Mail", null, new Integer( 1 ), null, new Integer( 65 ), null, null, null, "/" } );
		list.setItems( items );
		System.out.println( "summary before: " + list.getSummary().replace( '\n', ' ' ) );

		System.out.println( "normalizePaths changed: " + ItemList.normalizePaths( items ) );
		list.normalizeNames();
		print( "after normalizeNames", items );
		System.out.println( "commitChanges: " + list.commitChanges() );
		print( "sorted", items );

		// Index 4 is the folder news/ that normalizePaths added.
		System.out.println( "resolveLink news/: " + list.resolveLink( 4, 0 ) + ", getName: " + list.getName( 0 ) );
		System.out.println( "popName: " + list.popName( 0 ) + ", getName: " + list.getName( 0 ) );

		list.selection = new Vector();
		for ( int i = 0; i < items.size(); i++ )
		{
			list.selection.addElement( new Integer( i ) );
		}
		// After the sort, indexes 0 and 3 hold Docs and Mail, which are the two entries moved
		// below.
		list.toggleSelection( 0 );
		list.toggleSelection( 3 );
		System.out.println( "describeSelection: " + list.describeSelection( -1 ).replace( '\0', ' ' ) );
		list.markPending( -1, 0 );
		// Opens news/ at index 1, which is where moveItems(0, 1) puts what is pending from index
		// 0.
		list.resolveLink( 4, 1 );
		list.moveItems( 0, 1 );
		print( "moveItems Docs and Mail into news/", items );

		// Passing the entry's own index keeps that entry out of the result, so only the other
		// Example row is found.
		System.out.println( "findDuplicates of Example: " + ItemList.findDuplicates( items, ( Object[] ) items.elementAt( 2 ), 2 ).size() );
		System.out.println( "uniqueName news/: " + list.uniqueName( "news/", "/" ) );
		print( "after uniqueName", items );
		print( "collectChildren of /", ItemList.collectChildren( items, new Vector(), "/" ) );

		list.deleteSelected( 4, 0, false );
		print( "deleteSelected news[1]/", items );
		list.resetStatus();
		list.purgeDeleted();
		print( "resetStatus and purgeDeleted", items );
		System.out.println( "summary after:" );
		System.out.println( list.getSummary() );
	}

	// Prints path, name and status of each entry on one line.
	private static void print( String s, Vector vector )
	{
		StringBuffer stringbuffer = new StringBuffer( s ).append( ':' );
		for ( int i = 0; i < vector.size(); i++ )
		{
			Object aobj[] = ( Object[] ) vector.elementAt( i );
			stringbuffer.append( "  " ).append( aobj[9] ).append( aobj[1] ).append( " (" ).append( aobj[5] ).append( ')' );
		}
		System.out.println( stringbuffer );
	}
}
