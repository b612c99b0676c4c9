/*
 * Empty package-private class with no members or behaviour.
 */
package core.chat.manager;

class Placeholder {
}
