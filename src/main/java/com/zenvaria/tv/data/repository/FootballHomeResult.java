/*
 * Interface declaring no methods, so implementing it adds no obligations.
 */
package com.zenvaria.tv.data.repository;

public interface FootballHomeResult {}
