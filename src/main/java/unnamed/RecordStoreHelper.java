package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Subclasses use recordStore only after open() has run.
 */
public abstract class RecordStoreHelper
{
	protected RecordStore recordStore;
	private String storeName;

	public RecordStoreHelper(String storeName)
	{
		this.storeName = storeName;
	}

	/**
	 * Tries to open an already existing or create a new database with the desired record store name.
	 * @return false if the record store did not exist yet and had to be created, true otherwise
	 */
	public final boolean open()
	{
		try
		{
			// Opens without create first, so a missing store can be detected and reported as
			// false.
			recordStore = RecordStore.openRecordStore(storeName, false);
		} catch(RecordStoreNotFoundException e)
		{
			try
			{
				recordStore = RecordStore.openRecordStore(storeName, true);
			} catch (RecordStoreException ex)
			{
				RecordStoreHelper.logError("INSTANTIATE : " + ex.toString());
			}
			// Returns false even when creation throws; recordStore then keeps its previous value.
			return false;
		} catch (Exception ex)
		{
			// Any other failure is only logged and still returns true.
			RecordStoreHelper.logError("INSTANTIATE : " + ex.toString());
		}
		return true;
	}

	protected static void logError(String msg)
	{
		System.err.println("Msg: " + msg);
	}

}
