/*
 * Shared path fragments, file suffixes, picture prefixes, and head and tail marker bytes, all held
 * as constants.
 */
package alnevel.components.ultrasys.FrameLineData.FileManager;

public class FileDefinition {

	public static final String  SAVE_DIR = "/AlneVel/DataCache/",
								DATA_DIR = "/Data/",
								SUFFIX = ".mfr",
								COMPRESS_SUFFIX = ".gz",
								TRAIN_RES = "/Training/handprobes/",
								PIC0_PREFFIX = "A",
								PIC1_PREFFIX = "B",
								PIC2_PREFFIX = "C",
								PICS_DIR = "/.Pics/";

	/**
	 * The casts are needed because both values are above the signed byte range of -128 to 127.
	 */
	public static final byte IDENTIFIER_HEAD = (byte)0xf0,
							 IDENTIFIER_TAIL = (byte)0xff;
}
