/*
 * Kind of content a message carries; it is parcelled by constant name, so renaming a constant
 * breaks valueOf.
 */
package core.chat.message;

public enum MessageType {

	TXT,

	IMAGE,

	VIDEO,

	LOCATION,

	VOICE,

	FILE,

	CMD;
}
