/* Stand-in for the Hyphenate chat SDK's EMMucSharedFile (a group's shared file; no group here shares files). */
package com.hyphenate.chat;

public class EMMucSharedFile {
}
