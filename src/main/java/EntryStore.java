// Stand-in for the larger program's entry store: ItemList only declares a field of this type.
public class EntryStore
{
}
