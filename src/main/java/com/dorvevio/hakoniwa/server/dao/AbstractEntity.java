package com.dorvevio.hakoniwa.server.dao;

/**
 * DBレコード抽象クラス
 */
abstract class AbstractEntity {

}
