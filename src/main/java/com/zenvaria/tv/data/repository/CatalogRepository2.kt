package com.zenvaria.tv.data.repository

/**
 * CatalogRepository2 is MediaDetailsRepository under a stand-in name: the pieces that
 * take a CatalogRepository2 read that class's members, and no Dagger binding of its own exists.
 * Java importers do not see a typealias; they need pointing at MediaDetailsRepository.
 */
typealias CatalogRepository2 = MediaDetailsRepository
