package mivevan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Game progress kept in one record of the "swapData2" RMS store. The record holds level followed
 * by the best move count of each of the 50 levels.
 */
final class ProgressStore {
	int level;
	int[] bestMoves = new int[50];
	private int index;
	/*
	 * index is used to traverse loops. It is not necessarily used to store
	 * anything.
	 */
	private int recordIndex;

	/* True when the record store is empty and the record must be added */
	private boolean newRecord;

	ProgressStore() {

		// The store is loaded here and then again by the constructor caller, so it is read twice
		// at startup.
		this.load();

	}

	/*
	 * Writes all local vars that need to be stored to byte stream in order to
	 * write to RMS
	 */
	private byte[] toBytes() {

		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
		byte[] buff = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			// The layout is level, then 50 ints, then a trailing 0, which makes 52 ints or 208
			// bytes. expandToVars must read the fields in this same order.
			dos.writeInt(this.level);

			for (index = 0; index < this.bestMoves.length; index++) {
				dos.writeInt(this.bestMoves[index]);
			}

			dos.writeInt(0);

			// If an exception occurs before this line, buff stays null and the write that follows
			// fails silently.
			buff = baos.toByteArray();
		} catch (Exception e) {
		} finally {
			try {
				dos.close();
			} catch (Exception ex) {
			}
			try {
				baos.close();
			} catch (Exception ex) {
			}
		}

		return buff;
	}

	/* Adds the record on the first save, otherwise overwrites record 1 */
	private void writeRecord(RecordStore cstore, byte[] recArray, int index) {

		try {
			if (this.newRecord) {
				// The first addRecord in a new store receives record id 1, which later overwrites
				// through setRecord(1, ...) rely on.
				cstore.addRecord(recArray, 0, recArray.length);
			} else {
				cstore.setRecord(1, recArray, 0, recArray.length);
			}
		} catch (RecordStoreNotFoundException rsnfe) {
		} catch (Exception exc) {
		}

	}

	/* Writes the current progress to the record store */
	public final void save() {
		RecordStore db_RecordStore = null;
		try {
			db_RecordStore = RecordStore.openRecordStore("swapData2", true);
			int count = db_RecordStore.getNumRecords();
			// newRecord must be decided before writeRecord, because it picks add or overwrite.
			if (count <= 0) {
				this.newRecord = true;
                                System.out.println("count if----------"+count);
			} else {
                                System.out.println("count else----------"+count);
				this.newRecord = false;
			}
			this.writeRecord(db_RecordStore, this.toBytes(), 1);
                        System.out.println("hole ------- "+true);

			db_RecordStore.closeRecordStore();

		} catch (Exception ex) {

		}

	}

	/* Reads the stored progress, creating a default record when none exists */
	public final void load() {
		System.out.println("readParamsFromDB");
		RecordStore db_RecordStore = null;
		try {
			db_RecordStore = RecordStore.openRecordStore("swapData2", true);

			int count = db_RecordStore.getNumRecords();
			// An empty store is reset to level 0 with every count cleared. That default is then
			// saved at once, so record 1 exists afterwards.
			if (count <= 0) {
				db_RecordStore.closeRecordStore();
				this.level = 0;
				for (index = 0; index < this.bestMoves.length; index++) {
					this.bestMoves[index] = 0;
				}
				this.recordIndex = 0;
				this.save();

			}
			else {
				// Only record 1 is ever read. Any extra records are ignored.
				byte[] recData = db_RecordStore.getRecord(1);

				// Set local vars to stored values
				this.expandToVars(recData);
				db_RecordStore.closeRecordStore();
			}
		} catch (Exception ex) {
		}

	}

	/*
	 * Takes a byte stream (in byte array form) and converts to local vars
	 * (rewritten each time record gets read)
	 */
	private void expandToVars(byte[] arr) {
		System.out.println("expandToVars with arr = " + arr.length);
		DataInputStream dis = null;
		ByteArrayInputStream bais = null;

		try {
			bais = new ByteArrayInputStream(arr);
			dis = new DataInputStream(bais);

			this.level = dis.readInt();
			System.out.println("expandToVars level_Unlocked = " + this.level);
			// A short record stops at EOFException. Counts up to that point are filled from the
			// record, and the rest keep their previous values.
			for (index = 0; index < this.bestMoves.length; index++) {
				this.bestMoves[index] = dis.readInt();
			}
		} catch (Exception e) {
		} finally {
			try {
				dis.close();
			} catch (Exception e) {
			}
			try {
				bais.close();
			} catch (Exception e) {
			}
		}
	}

}
