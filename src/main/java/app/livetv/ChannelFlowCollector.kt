/*
 * Each collect suspends while the session's A0 call runs with a fresh PlayerStateCollector built
 * from 2 and null.
 */
package app.livetv

class ChannelFlowCollector (
                                val session: s1.c0_2,
                            ) {
                                
                                suspend fun collect() {
                                    session.A0(PlayerStateCollector(2, null))
                                }
                            }
