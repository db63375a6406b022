// Stands in for the video cache library's (AndroidVideoCache) stored source entry; the no-op store
// c.NoSourceInfoStorage hands it around and nothing reads a member of it.
package com.danikula.videocache;

public class SourceInfo {
}
