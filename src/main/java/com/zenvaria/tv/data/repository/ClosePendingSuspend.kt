package com.zenvaria.tv.data.repository

private suspend fun w3.b_2.closePending() {
    c()
}
